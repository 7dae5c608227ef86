#!/usr/bin/env bash
# Android side of the Maven build (maven-antrun-plugin, generate-sources, run from the project root; $1 = target dir).
# Unzips every AAR copied into target/aar: its classes into target/classes, its res and manifest beside it.
# Then one aapt run (Debian's aapt 1) compiles src/main/res with every AAR's res: R.java for com.example.ad_lib and
# every AAR package (target/generated-sources/r), and target/ad_lib.ap_ with the host manifest and assets of example/,
# which Robolectric loads through target/test-classes/com/android/tools/test_config.properties.
set -euo pipefail
T=$1
X=$T/aar-x
rm -rf "$X"
mkdir -p "$X" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=()
for aar in "$T"/aar/*.aar; do
  d=$X/$(basename "$aar" .aar)
  mkdir -p "$d"
  (cd "$d" && jar xf "$aar" classes.jar res AndroidManifest.xml)
  if [ -f "$d/classes.jar" ]; then (cd "$T/classes" && jar xf "$d/classes.jar"); fi
  if [ -d "$d/res" ]; then
    # aapt 1 reads no <id name=".."/> and knows no android:lStar (API 31; framework-res is API 29)
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"\s*\/>/d' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
rm -f "$T/classes/META-INF/MANIFEST.MF"
assets=()
if [ -d example/assets ]; then assets=(-A example/assets); fi
aapt package -f -m --auto-add-overlay -M example/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/ad_lib.ap_"
printf 'android_resource_apk=%s\nandroid_custom_package=com.example.ad_lib\n' "$T/ad_lib.ap_" \
  > "$T/test-classes/com/android/tools/test_config.properties"
