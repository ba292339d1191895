#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources.
#   $1 = project basedir, $2 = build dir (target), $3 = framework-res.apk
# Expects target/aar/*.aar (main AARs) and target/test-aar/*.aar (test AARs),
# copied there by maven-dependency-plugin:copy-dependencies.
set -euo pipefail
BASE="$1"; OUT="$2"; FRAMEWORK="$3"
CLASSES="$OUT/classes"; TEST_CLASSES="$OUT/test-classes"
EXPLODED="$OUT/aar-exploded"
GEN="$OUT/generated-sources/r"
APK="$OUT/resources.ap_"
mkdir -p "$CLASSES" "$TEST_CLASSES"

explode() { # $1 = dir of .aar files, $2 = classes output dir
  local f n d
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar); d="$EXPLODED/$n"
    rm -rf "$d"; mkdir -p "$d"
    # exit code 11 = some of the listed patterns absent in this AAR
    unzip -qo "$f" -d "$d" 'classes.jar' 'AndroidManifest.xml' 'res/*' 'assets/*' 'libs/*.jar' 2>/dev/null || [ $? -eq 11 ]
    # aapt2-only shorthand -> aapt (v1) form
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e 's#<id\s+name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g' {} +
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
rm -rf "$EXPLODED"
explode "$OUT/aar" "$CLASSES"
# test-only AARs (androidx.test:monitor etc. brought by Robolectric): classes only
explode "$OUT/test-aar" "$TEST_CLASSES"

# 2. aapt: app res first (highest priority), then each library's res as overlay
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for f in "$OUT"/aar/*.aar; do
  d="$EXPLODED/$(basename "$f" .aar)"
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$APK"

# 3. Robolectric: where the binary resources are
CFG="$TEST_CLASSES/com/android/tools"
mkdir -p "$CFG"
{
  echo "android_resource_apk=$APK"
  echo "android_merged_manifest=$BASE/src/main/AndroidManifest.xml"
  echo "android_custom_package=com.app.frogreward"
} > "$CFG/test_config.properties"
echo "aapt: $(ls "$OUT"/aar/*.aar | wc -l) AARs, packages: $EXTRA"
