#!/usr/bin/env bash
# Android resource pipeline for the Maven build (no Android SDK here):
# unpacks every AAR, puts its classes on the class path (target/classes), links src/main/res and the AARs'
# res/ with Debian's aapt against framework-res.apk into the R classes and the .ap_ that Robolectric reads.
# Usage: android-resources.sh <project dir> <target dir>
set -euo pipefail
base=$1; target=$2
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aars; unpacked=$target/aar; classes=$target/classes; gen=$target/generated-r
mkdir -p "$unpacked" "$classes" "$gen"

packages=(co.lannorix.china com.brasaria.grapesgo com.brasaria.grapesgo.productdetail com.brasaria.account
  com.brasaria.auth com.brasaria.category com.brasaria.checkout com.brasaria.feature.splash com.brasaria.home
  com.brasaria.orders com.brasaria.quiz com.brasaria.search com.brasaria.stories com.brasaria.videoplayer)
# aapt 10 knows no navigation resource type: the graphs of res/navigation are linked as xml resources (the
# layouts' @navigation/ references follow), and each R class gets a navigation class with their ids.
res=$target/res
rm -rf "$res"; cp -r "$base/src/main/res" "$res"
if [ -d "$res/navigation" ]; then
  mkdir -p "$res/xml"; mv "$res"/navigation/* "$res/xml/"; rmdir "$res/navigation"
  { grep -rl '@navigation/' "$res" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
res_dirs=(-S "$res")
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$unpacked/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    # aapt 10 takes <item type="id"> only.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    touch "$dir/.done"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qo "$jar" -d "$classes"; }
  done
  [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  # An R class only for the libraries whose own classes use it.
  if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] \
     && { unzip -p "$dir/classes.jar" || true; } | grep -aq "${pkg//.//}/R\\$"; then
    packages+=("$pkg")
  fi
done
# The project builds its own com.bugfender.sdk.a.a.k.a (src/main/java/com/bugfender/sdk/a/a/k/a.java); the
# Bugfender SDK's class of that name and its nested classes stay off the class path.
rm -f "$classes"/com/bugfender/sdk/a/a/k/a.class "$classes"/com/bugfender/sdk/a/a/k/a\$*.class
extra=$(printf '%s\n' "${packages[@]}" | grep -vx co.lannorix.china | sort -u | paste -sd:)
rm -rf "$gen"; mkdir -p "$gen" "$target/empty-assets"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_dirs[@]}" \
  -A "$target/empty-assets" -I "$framework" -J "$gen" -F "$target/app.ap_" --extra-packages "$extra"
navigation=$(ls "$base/src/main/res/navigation" 2>/dev/null | sed -n 's/\.xml$//p' || true)
if [ -n "$navigation" ]; then
  for r in $(find "$gen" -name R.java); do
    ids=""
    for n in $navigation; do
      ids+="    public static final int $n = $(sed -n "/public static final class xml {/,/}/s/.* $n=\(0x[0-9a-f]*\);/\1/p" "$r");"$'\n'
    done
    # The navigation class goes in before the R class's closing brace.
    sed -i '$d' "$r"; printf '  public static final class navigation {\n%s  }\n}\n' "$ids" >> "$r"
  done
fi
find "$gen" -name R.java > "$target/r-sources.txt"
javac -nowarn -encoding UTF-8 -source 8 -target 8 -d "$classes" @"$target/r-sources.txt" 2>&1 | grep -v '^warning' || true

# Robolectric finds the app's resources through this file (no Gradle here).
config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=co.lannorix.china
PROPS
