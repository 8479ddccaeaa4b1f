#!/bin/bash
# Runs at generate-sources (pom.xml), after dependency:copy-dependencies put every *.aar in target/aars/{main,test}/:
# unpacks the AARs, puts their classes on the class paths, and links the app's and the AARs' resources with aapt.
set -euo pipefail
B=$(cd "${1:-.}" && pwd); T=$B/target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
unjar() { unzip -qo "$1" -d "$2"; }
for a in "$T"/aars/*/*.aar; do rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"; done
# aapt2-only shorthand in newer AARs (activity, savedstate, lifecycle): <id name="x"/> -> <item type="id" name="x"/>
grep -rlZ '<id ' "$T"/aars/main/*/res/values* 2>/dev/null | xargs -0 -r sed -i 's/<id name=/<item type="id" name=/g'
res=(); pkgs=()
for d in "$T"/aars/main/*/; do
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$T/classes"; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for d in "$T"/aars/test/*/; do   # test-scope-only AARs (androidx.test:monitor, espresso-idling-resource)
  [ -d "$T/aars/main/$(basename "$d")" ] && continue
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$T/test-classes"
done
# stub 'android' package declaring only attr lStar (API 31) at its real id, layered over the API-29 framework-res
aapt package -f -x -M "$B/stubs/android-stub/AndroidManifest.xml" -S "$B/stubs/android-stub/res" -F "$T/android-stub.apk"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" -I "$FW" -I "$T/android-stub.apk" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/generated-sources/r" -F "$T/resources.apk" \
  2>&1 | { grep -v 'ResourceType W' || true; }   # drop the stub's harmless "typeSpec entry count inconsistent" warnings
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_custom_package=com.zenledex.app
EOP
