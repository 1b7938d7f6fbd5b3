#!/usr/bin/env bash
# Resource pipeline: unpacks the AARs that Maven copied to target/aars (classes into target/classes,
# androidx.test's into target/test-classes), runs Debian's aapt over the manifest, src/main/res, each
# AAR's res and the assets into target/resources.ap_, compiles the R classes it writes, and tells
# Robolectric where the resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
rm -rf "$T/aar" "$T/r-src"
mkdir -p "$T/aar" "$T/r-src" "$T/classes" "$T/test-classes/com/android/tools"
res=()
pkgs=(com.cytalin.commonunification com.cytalin.instantmessage.library com.cytalin.modulebridgelibrary
  com.cytalin.resourcelibrary com.cytalin.unification.usermanagement com.cytalin.unificationappmodule
  com.cytalin.unificationattendancemodule com.cytalin.unificationcompasscenter com.cytalin.unificationimmodule
  com.cytalin.unificationmain com.cytalin.unificationroot com.cytalin.unificationxietongmodule
  com.cytalin.unificationbase com.cytalin.unificationapilibrary com.cytalin.compasscenter
  com.cytalin.unificationmanagement.library com.cytalin.mylayoutmodule)
for a in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  out=$T/classes
  case $(basename "$a") in monitor-*) out=$T/test-classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # this aapt knows ids only as <item type="id">
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -f "$T"/classes/META-INF/*.SF "$T"/classes/META-INF/*.RSA "$T"/classes/META-INF/*.DSA
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$T/resources.ap_" -J "$T/r-src" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
javac -nowarn -d "$T/classes" $(find "$T/r-src" -name R.java)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.cytalin.unificationmain
PROPS
