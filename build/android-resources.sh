#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: stages the sources (without the excluded
# files), unpacks the AARs, links the resources with Debian's aapt into R classes and an APK, and
# tells Robolectric where they are. Usage: android-resources.sh <target dir> "<excluded file names>"
set -euo pipefail
target=$(realpath "$1"); excluded=${2:-}
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/src-main"; mkdir -p "$target/src-main"
cp -r src/main/java/. "$target/src-main/"
for name in $excluded; do find "$target/src-main" -name "$name" -delete; done

work="$target/aars/unpacked"; rm -rf "$work" "$target/aar-classes"
mkdir -p "$work" "$target/aar-classes" "$target/classes" "$target/test-classes"
res_dirs=(); packages=(com.braririo.core)
for aar in "$target"/aars/all/*.aar; do
  name=$(basename "$aar" .aar); dir="$work/$name"
  unzip -q -o "$aar" -d "$dir"
  # kotlinc reads the main AARs' classes from aar-classes (it can't use its own output dir).
  out="$target/aar-classes"; [ -f "$target/aars/main/$name.aar" ] || out="$target/test-classes"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" || true
  if [ "$out" = "$target/aar-classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 10 reads neither <id name=".."/> nor a format on an android: attr in a styleable.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"( ?)/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
    res_dirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -s "$dir/R.txt" ] && [ "$pkg" != androidx.cardview ]; then packages+=("$pkg"); fi
  fi
done

cp -r "$target/aar-classes/." "$target/classes/"

# Material's layouts use some @id/x before their @+id/x: declare every such id once up front.
ids="$target/aars/ids/res/values"; mkdir -p "$ids"
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$work"/*/res/layout* 2>/dev/null | sed 's#@+id/##' | sort -u \
    | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$ids/ids.xml"

gen="$target/generated-sources/r"; rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -S "$target/aars/ids/res" \
  -I "$framework" -J "$gen" -F "$target/resources.apk" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

# The R files are mostly javadoc; without it kotlinc reads them in seconds.
find "$gen" -name R.java -exec perl -0pi -e 's#/\*\*.*?\*/##gs' {} +

config="$target/test-classes/com/android/tools"; mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_resource_apk=$target/resources.apk
android_custom_package=com.braririo
EOF
