#!/usr/bin/env bash
# Unpacks the AARs (classes.jar and libs/*.jar into target/classes, test-only ones into
# target/test-aar-classes, kept apart so that surefire does not take their classes for tests) and runs
# Debian's aapt on the app's manifest, res and assets with every AAR's res merged, so that R and the
# library packages' R are generated and Robolectric gets a resource apk.
# Arguments: target dir, framework-res.apk, runtime AAR path, test AAR path (':'-separated).
set -euo pipefail
target=$1 framework=$2 runtime=$3 testpath=$4
base=$(cd "$target/.." && pwd)
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"
unpack() { # aar, classes dir
  local dir=$aars/$(basename "$1" .aar)
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; (cd "$dir" && jar xf "$1"); fi
  # Besides classes.jar, an AAR may carry classes in libs/*.jar (the support library's internal_impl).
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then (cd "$2" && jar xf "$jar"); fi
  done
}
res_args=() packages=()
IFS=: read -ra run_aars <<< "$runtime"
for aar in "${run_aars[@]}"; do
  [ -n "$aar" ] || continue
  unpack "$aar" "$target/classes"
  dir=$aars/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
IFS=: read -ra test_aars <<< "$testpath"
for aar in "${test_aars[@]}"; do
  [ -n "$aar" ] || continue
  case ":$runtime:" in *":$aar:"*) continue ;; esac
  unpack "$aar" "$target/test-aar-classes"
done
packages+=(com.wang.avi)
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" --extra-packages "$extra" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
