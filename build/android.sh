#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar, puts their
# classes into target/classes, and runs Debian's aapt on src/main/res with the AARs' resources:
# R.java for the app, a small R for each library package, the resource package with the assets,
# and the test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
PKG=com.obvevan.calendar.rusia
GEN=$T/generated-sources/aapt
rm -rf $T/aar-x $GEN
mkdir -p $T/aar-x $GEN $T/classes/com/android/tools
res=()
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $GEN -F $T/resources.ap_
# Each library's R extends the app's R, class by class, so its fields resolve to the app's ids.
sed -i 's/public static final class/public static class/' $GEN/${PKG//.//}/R.java
for d in $T/aar-x/*; do
  [ -s "$d/R.txt" ] || continue
  lib=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  mkdir -p $GEN/${lib//.//}
  {
    echo "package $lib;"
    echo "public final class R {"
    for c in $(cut -d' ' -f2 "$d/R.txt" | sort -u); do
      echo "    public static final class $c extends $PKG.R.$c {}"
    done
    echo "}"
  } > $GEN/${lib//.//}/R.java
done
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PKG
PROPS
