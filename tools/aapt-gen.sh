#!/usr/bin/env bash
# Explodes the AAR dependencies, puts their classes on the class path and generates R with Debian's aapt.
# Args: basedir builddir classesdir testclassesdir package framework-res.apk
set -euo pipefail
base=$1 build=$2 classes=$3 testclasses=$4 pkg=$5 fw=$6
mkdir -p "$build/aars" "$build/test-aars" "$classes" "$testclasses" "$build/generated-sources/r"
explode() { # aar-file dest-dir classes-dir
  local aar=$1 dest=$2/$(basename "$1" .aar) out=$3
  rm -rf "$dest"; mkdir -p "$dest"; unzip -q -o "$aar" -d "$dest"
  if [ -f "$dest/classes.jar" ]; then (cd "$out" && unzip -q -o "$dest/classes.jar"); fi
  if [ -d "$dest/libs" ]; then for j in "$dest"/libs/*.jar; do [ -f "$j" ] && (cd "$out" && unzip -q -o "$j"); done; fi
  return 0
}
for a in "$build"/aar-files/main/*.aar; do [ -f "$a" ] && explode "$a" "$build/aars" "$classes"; done
for a in "$build"/aar-files/test/*.aar; do
  [ -f "$a" ] || continue
  [ -f "$build/aar-files/main/$(basename "$a")" ] && continue
  explode "$a" "$build/test-aars" "$testclasses"
done
res=(-S "$base/src/main/res")
extra=()
for d in $(ls -d "$build"/aars/*/ | sort); do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$build/generated-sources/r"; mkdir -p "$build/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res[@]}" "${assets[@]}" \
  -J "$build/generated-sources/r" -F "$build/resources.ap_" \
  --custom-package "$pkg" --extra-packages "$(IFS=:; echo "${extra[*]}")"
mkdir -p "$testclasses/com/android/tools"
cat > "$testclasses/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$build/resources.ap_
android_custom_package=$pkg
PROPS
