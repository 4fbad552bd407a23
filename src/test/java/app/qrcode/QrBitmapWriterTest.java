/*
 * Checks QrBitmapWriter's QR output geometry for a requested size, its reading of hints given as
 * strings, and its rejection of empty content, other formats and negative sizes.
 */
package app.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

public class QrBitmapWriterTest {

    @Test
    public void encodesScaledAndCentred() throws Exception {
        BitMatrix m = new QrBitmapWriter().encode("hello", BarcodeFormat.QR_CODE, 300, 300, null);
        assertEquals(300, m.getWidth());
        assertEquals(300, m.getHeight());
        // A 21-module code: the top-left finder starts at 45 and each module is 10 px.
        assertFalse(m.get(44, 45));
        // The offset is (300 − 21 × 10) / 2 = 45, and the 7-module finder covers 70 px, from 45 to
        // 114; pixel 115 is the white separator.
        assertTrue(m.get(45, 45));
        assertTrue(m.get(114, 45));
        assertFalse(m.get(115, 45));
        // 45 + 210 = 255 is the first pixel past the code, inside the quiet zone.
        assertFalse(m.get(255, 255));
    }

    @Test
    public void honoursHintsGivenAsStrings() throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, "0");
        // A requested width and height of 0 give the smallest output, so with margin 0 the matrix
        // is the bare 21 modules and its corner is a dark finder module.
        BitMatrix noMargin = new QrBitmapWriter().encode("hello world", BarcodeFormat.QR_CODE, 0, 0, hints);
        assertEquals(21, noMargin.getWidth());
        assertTrue(noMargin.get(0, 0));
        hints.put(EncodeHintType.ERROR_CORRECTION, "H");
        // Eleven bytes fit version 1 at level L but need version 2 (25 modules) at level H.
        assertEquals(25, new QrBitmapWriter().encode("hello world", BarcodeFormat.QR_CODE, 0, 0, hints).getWidth());
    }

    @Test
    public void rejectsBadRequests() throws Exception {
        QrBitmapWriter writer = new QrBitmapWriter();
        Object[][] cases = {{"", BarcodeFormat.QR_CODE, 10}, {"x", BarcodeFormat.EAN_13, 10}, {"x", BarcodeFormat.QR_CODE, -1}};
        for (Object[] c : cases) {
            try {
                // The four-argument overload passes no hints; each case changes one thing in an
                // otherwise valid request, and each must throw IllegalArgumentException.
                writer.encode((String) c[0], (BarcodeFormat) c[1], (Integer) c[2], 10);
                fail("accepted " + c[0] + " " + c[1] + " " + c[2]);
            } catch (IllegalArgumentException expected) {
                // rejected as it should be
            }
        }
    }
}
