#!/bin/bash
# Called by exec-maven-plugin in generate-sources: aapt.sh <basedir> <build dir> <aar1:aar2:...>
# 1. unpacks every AAR (the list comes from dependency:build-classpath) into target/aar/<name>/
# 2. extracts each AAR's classes.jar (and libs/*.jar) into target/classes, so the AAR classes are
#    on the compile class path and the test class path without further configuration
# 3. runs aapt (v1) over src/main/res + every AAR's res: R.java for the app and for every library
#    package (target/generated-sources/r) and a binary resource package target/resources.ap_
# 4. writes com/android/tools/test_config.properties, which points Robolectric at that package.
set -euo pipefail
base=$1 out=$2 aars=${3:-}
gen=$out/generated-sources/r
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else mkdir -p "$2" && (cd "$2" && jar xf "$1"); fi; }
rm -rf "$out/aar" "$gen"
mkdir -p "$out/aar" "$gen" "$out/classes" "$out/test-classes/com/android/tools"
res=(-S "$base/src/main/res") pkgs=()
IFS=: read -ra list <<< "$aars"
for a in "${list[@]}"; do
  d=$out/aar/$(basename "$a" .aar)
  x "$a" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$out/classes"; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && res+=(-A "$d/assets")
  # a library needs its own R class when its R.txt is not empty
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf "$out/classes/META-INF"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$gen" -F "$out/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$base/src/main/AndroidManifest.xml" "$out/resources.ap_" \
  > "$out/test-classes/com/android/tools/test_config.properties"
