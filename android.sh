#!/bin/bash
# Called by Maven in generate-sources: unpacks the AndroidX AARs onto the class paths and runs
# Debian's aapt to make R and the resource table that Robolectric reads.
set -e
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt"
res=(); pkgs=()
for a in "$T"/aars-all/*.aar; do
    n=$(basename "$a" .aar); d=$T/aar/$n
    out=$T/test-classes; [ -f "$T/aars-main/$n.aar" ] && out=$T/classes
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
    if [ -d "$d/res" ]; then
        # aapt v1 reads neither <id name=".."/> nor the framework's android:lStar (newer than its framework-res).
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' \
            -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
        res+=(-S "$d/res")
        pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$T/generated-sources/aapt" \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -F "$T/resources.ap_" --extra-packages "$extra" -S src/main/res "${res[@]}"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.talmeren.app
PROPS
