#!/bin/bash
# Unpacks each AAR in target/aars: its classes.jar into target/classes (javac and surefire see it),
# its res/ gathered for aapt, which makes R for the app and each AAR's package, and the resource APK.
set -e
cd "$(dirname "$0")/.."
out=target/aar-unpacked
rm -rf "$out" && mkdir -p "$out" target/classes target/generated-sources/r
res=() pkgs=()
for aar in target/aars/*.aar; do
  d="$out/$(basename "$aar" .aar)"
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$extra" -F target/resources.ap_
