#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/dependency (classes into target/classes, test ones
# into target/test-classes), turns Glide 4.8.0 to androidx with jetifier, and runs Debian's aapt to
# make R and target/resources.ap_, which Robolectric reads. $1: a class path that holds jetifier.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
A=$T/aars
rm -rf "$A" "$T/generated-sources/r"
mkdir -p "$A" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=() assets=() pkgs=()
for aar in "$T"/dependency/*/*.aar; do
  name=$(basename "$aar" .aar)
  d=$A/$name
  unzip -q -o "$aar" -d "$d"
  out=$T/classes
  if [[ $aar == */test/* ]]; then out=$T/test-classes; fi
  if [[ $name == glide-* || $name == gifdecoder-* ]]; then
    java -cp "$1" scripts/Jetify.java "$d/classes.jar" "$d/classes-androidx.jar"
    mv "$d/classes-androidx.jar" "$d/classes.jar"
  fi
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
  done
  if [[ $out == "$T/test-classes" ]]; then continue; fi
  if [ -d "$d/res" ]; then
    # aapt 10 rejects a format on a redeclared android: attribute, and <id/> in values
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i \
      -e 's/<attr format="[^"]*" name="android:\([^"]*\)"/<attr name="android:\1"/g' \
      -e 's/<attr name="android:\([^"]*\)" format="[^"]*"/<attr name="android:\1"/g' \
      -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
  if [ -f "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
