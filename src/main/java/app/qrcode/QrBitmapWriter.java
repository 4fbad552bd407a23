/*
 * Encodes text as a QR code with ZXing and draws its module matrix into a BitMatrix at least as
 * large as requested. The public encode method checks its arguments and reads the error correction
 * level and margin from the hints. It then lets ZXing's Encoder build the code and passes it to
 * renderMatrix. renderMatrix scales each module into a square block and centres the symbol, so any
 * leftover space becomes padding around it.
 */
package app.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Map;

public final class QrBitmapWriter implements Writer {

    // Scales the module matrix up to the requested size and centres it, keeping the quiet zone.
    private static BitMatrix renderMatrix(QRCode qrCode, int reqWidth, int reqHeight, int quietZone) {
        ByteMatrix inputMatrix = qrCode.getMatrix();
        if (inputMatrix == null) {
            throw new IllegalStateException();
        }
        int matrixWidth = inputMatrix.getWidth();
        int matrixHeight = inputMatrix.getHeight();
        // The output is never smaller than the matrix plus a quiet zone on both sides, even when
        // the request is zero or tiny.
        int outputWidth = Math.max(reqWidth, matrixWidth + (quietZone << 1));
        int outputHeight = Math.max(reqHeight, matrixHeight + (quietZone << 1));
        // The same whole-number scale is used on both axes so modules stay square. For example, a
        // 21-module matrix with quiet zone 4 in a 200x200 request gives 200 / 29 = 6.
        int multiple = Math.min(outputWidth / (matrixWidth + (quietZone << 1)), outputHeight / (matrixHeight + (quietZone << 1)));
        // The quiet zone is not drawn; it is absorbed into this padding. Continuing the example,
        // (200 - 126) / 2 = 37 pixels on the left.
        int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
        int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += multiple) {
            for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += multiple) {
                if (inputMatrix.get(inputX, inputY) == 1) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents,
                      BarcodeFormat format,
                      int width,
                      int height,
                      Map<EncodeHintType,?> hints) throws WriterException {
        // A null contents value throws NullPointerException here rather than this message.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }
        // Zero is accepted and means the minimum size that renderMatrix computes.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        }

        ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
        int quietZone = 4;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                // Takes either the enum constant or its name as text; an unknown name makes
                // valueOf throw IllegalArgumentException.
                errorCorrectionLevel =
                        ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                // A margin that is not an integer makes parseInt throw NumberFormatException.
                quietZone =
                        Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
        }

        // The hints are passed on, possibly null, so the Encoder can read any other options in
        // them.
        QRCode code = Encoder.encode( contents, errorCorrectionLevel, hints);
        return renderMatrix(code, width, height, quietZone);
    }
}
