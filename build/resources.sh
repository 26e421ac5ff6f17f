#!/bin/bash
# Build step (called by the pom in generate-sources): puts the AARs' classes on the class paths,
# compiles the resources with Debian's aapt into R classes and the resource apk, and writes the
# test config through which Robolectric finds them.
set -euo pipefail
T="$1"
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
[ -f "$FW" ] || { echo "missing $FW: apt-get install -y aapt android-framework-res" >&2; exit 1; }

for s in main test; do
  for a in "$T"/aars/$s/*.aar; do
    d="${a%.aar}"
    [ -d "$d" ] || unzip -qo "$a" -d "$d"
  done
done

ressets=()
packages="cn.solnevo.sdk"
for d in "$T"/aars/main/*/; do
  n=$(basename "$d")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' >/dev/null 2>&1; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 rejects <id name="x"/>; rewrite the unpacked copies
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    ressets+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && packages="$packages:$p"
  fi
done
for d in "$T"/aars/test/*/; do
  n=$(basename "$d")
  if [ -d "$T/aars/main/$n" ] || [ ! -f "$d/classes.jar" ]; then continue; fi
  unzip -qo "$d/classes.jar" -d "$T/test-classes" -x 'META-INF/MANIFEST.MF' >/dev/null 2>&1
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "${MANIFEST:-src/main/AndroidManifest.xml}" -S src/main/res "${ressets[@]}" \
  -A src/main/assets -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$packages"

B=$(cd "$T" && pwd); R=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$R/src/main/AndroidManifest.xml
android_merged_resources=$R/src/main/res
android_merged_assets=$R/src/main/assets
android_resource_apk=$B/resources.ap_
android_custom_package=com.pelvitec.cadtools
PROPS
