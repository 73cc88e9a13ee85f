#!/bin/sh
# Compile the app's resources + every AAR's res/ with Debian's aapt v1 against the API-29 framework-res.apk.
# Usage: aapt.sh <project basedir> <target dir>
# In:  src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional), <target>/aars/<artifactId>/{res,AndroidManifest.xml}
# Out: <target>/generated-sources/r/**/R.java (app package + every AAR's package), <target>/resources.ap_
# io.presage gets an R too: DbUtils and AppUpdateWiFiReceiver import io.presage.R for R.string.app_name.
set -eu
B=$1
T=$2
FW=/usr/share/android-framework-res/framework-res.apk
LIBRES=$T/aapt-libres
GEN=$T/generated-sources/r
rm -rf "$LIBRES" "$GEN" "$T/resources.ap_"
mkdir -p "$LIBRES" "$GEN"
S=""
PKGS=""
for d in "$T"/aars/*/; do
  n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$LIBRES/$n"
    S="$S -S $LIBRES/$n"
  fi
  # code in each AAR's classes.jar refers to <its package>.R, so every AAR package gets an R class
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
    [ -n "$p" ] && PKGS="$PKGS:$p"
  fi
done
# aapt v1 rejects <id name="x"/> ("Found tag id where item is expected"): rewrite to <item type="id" .../>
grep -rl '<id name=' "$LIBRES" | xargs -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
A=""
[ -d "$B/src/main/assets" ] && A="-A $B/src/main/assets"
# first -S wins: app res before library res
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" $S $A \
  -I "$FW" \
  --extra-packages "${PKGS#:}:io.presage" \
  -J "$GEN" \
  -F "$T/resources.ap_"
# the manifest's permission makes aapt write a Manifest class, which the sources hold already
rm -f "$GEN/com/alverix/topbdnews/Manifest.java"
