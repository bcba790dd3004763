#!/usr/bin/env bash
# Build step (run by maven-antrun at generate-sources): unpacks the AARs that Maven copied, makes R
# and the resource apk with aapt, and puts the AARs' classes where javac and Robolectric find them.
set -euo pipefail
base=$1
target=$2
cd "$target"
mkdir -p classes test-classes generated-sources/r
res=() pkgs=()
for dir in aar aar-test; do
  for a in "$dir"/*.aar; do
    [ -e "$a" ] || continue
    d=${a%.aar}
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
    out=classes
    [ "$dir" = aar-test ] && out=test-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      # unzip exits 11 for a jar that holds nothing but META-INF
      [ -f "$j" ] && { unzip -qn "$j" -d "$out" -x 'META-INF/*' || [ $? = 11 ]; }
    done
    [ "$dir" = aar ] || continue
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  -J generated-sources/r -F resources.ap_ --extra-packages "$extra"
