#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after dependency:copy-dependencies
# has copied every AAR to target/aar/{main,test}/<artifactId>-<version>.aar.
#  1. unpacks each AAR; unzips its classes.jar (+ libs/*.jar) into target/classes (main AARs) or
#     target/test-classes (test-only AARs, e.g. androidx.test:monitor): output dirs are always on
#     the compile and test class path
#  2. compiles all AAR res/ + the app's src/main/res with Debian's aapt2, links them against
#     Debian's framework-res.apk (API 29) into one resource APK, and generates R.java for the app
#     package and for every AAR package (--extra-packages)
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
# Args: <basedir> <build dir> <framework-res.apk> <app package> <aapt2>
set -euo pipefail
BASE=$1; T=$2; FRAMEWORK=$3; PKG=$4; AAPT2=${5:-aapt2}
for f in "$AAPT2" "$FRAMEWORK"; do
  [ -e "$f" ] || { echo "android-res: missing $f -- run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
done
AAR=$T/aar; OUT=$T/android; GEN=$T/generated-sources/android-r; TRES=$T/generated-test-resources/android
rm -rf "$OUT" "$GEN" "$TRES"; mkdir -p "$OUT/compiled" "$OUT/assets" "$GEN" "$TRES/com/android/tools" "$T/classes" "$T/test-classes"

unjar() { unzip -qqo "$1" -d "$2"; rm -f "$2/module-info.class" "$2/META-INF/MANIFEST.MF"; }
rm -rf "$T/aar-classes"; mkdir -p "$T/aar-classes"
pkgs=(); overlays=()
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for f in "$AAR/$scope"/*.aar; do
    [ -f "$f" ] || continue
    d=${f%.aar}; n=$(basename "$d"); rm -rf "$d"; unzip -qqo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$dest"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$dest"; done
    # library classes alone, for the whole-tree compile (build/compile-all.sh)
    if [ $scope = main ] && [ -f "$d/classes.jar" ]; then unjar "$d/classes.jar" "$T/aar-classes"; fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      "$AAPT2" compile --dir "$d/res" -o "$OUT/compiled/$n.zip"
      overlays+=(-R "$OUT/compiled/$n.zip")
    fi
  done
done

"$AAPT2" compile --dir "$BASE/src/main/res" -o "$OUT/compiled/app.zip"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
cp "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"   # "merged" manifest = the app's
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$OUT/assets/"
"$AAPT2" link -I "$FRAMEWORK" --manifest "$OUT/AndroidManifest.xml" \
   --auto-add-overlay "${overlays[@]}" -R "$OUT/compiled/app.zip" -A "$OUT/assets" \
   --java "$GEN" --extra-packages "$extra" \
   --min-sdk-version 23 --target-sdk-version 35 \
   -o "$OUT/resources.ap_"
cat > "$TRES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
echo "android-res: $(( ${#overlays[@]} / 2 )) AARs with res, $(echo "$extra" | tr ':' '\n' | wc -l) library R packages, apk $(stat -c %s "$OUT/resources.ap_") bytes"
