#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class path (target/classes), compiles src/main/res with every AAR's res into R with Debian's
# aapt, and writes Robolectric's test_config.properties. Called by Maven in `initialize`.
set -e
T=$(cd "$1" && pwd)
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES="-S $ROOT/src/main/res"
PKGS=""
for aar in "$T"/aar/*.aar; do
  d="${aar%.aar}"
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  fi
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  PKGS="$PKGS $p"
done
rm -rf "$T/r-tmp"; mkdir -p "$T/r-tmp"
aapt package -f --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" $RES \
  -I "$FRAMEWORK" -J "$T/r-tmp" -F "$T/resources.ap_"
R=$(find "$T/r-tmp" -name R.java | head -1)
for p in com.dalvolor.music $PKGS; do
  dir="$T/generated-sources/r/$(echo "$p" | tr . /)"
  mkdir -p "$dir"
  sed "s/^package .*;/package $p;/" "$R" > "$dir/R.java.new"
  cmp -s "$dir/R.java.new" "$dir/R.java" && rm "$dir/R.java.new" || mv "$dir/R.java.new" "$dir/R.java"
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.dalvolor.music
PROPS
