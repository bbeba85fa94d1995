#!/bin/sh
# Run by the pom (generate-sources) after maven-dependency-plugin copied every AAR to target/aar/.
# Unpacks each AAR, puts its classes.jar into target/classes, then runs Debian's aapt on src/main/res
# plus every AAR's res/: R.java for the app and for each AAR package -> target/generated-sources/r;
# compiled resources and binary manifest -> target/app.ap_ (Robolectric reads it, see test_config).
set -eu
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r
res="" pkgs=""
for aar in target/aar/*.aar; do
  d="${aar%.aar}"
  rm -rf "$d" && mkdir -p "$d"
  (cd "$d" && jar xf "../$(basename "$aar")")
  if [ -f "$d/classes.jar" ]; then (cd target/classes && jar xf "../../$d/classes.jar"); fi
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ]; then pkgs="$pkgs:$pkg"; fi
done
aapt package -f -m --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res $res \
  --extra-packages "${pkgs#:}" \
  -J target/generated-sources/r -F target/app.ap_
rm -f target/classes/META-INF/MANIFEST.MF
