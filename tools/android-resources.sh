#!/usr/bin/env bash
# Build step (called by the pom in generate-sources): unpacks the AARs that maven-dependency-plugin
# copied into target/aar, puts their classes into target/classes, makes their res readable for
# Debian's aapt1, and runs one aapt over the app's res and theirs, with the app's assets (R classes + resources.ap_).
set -euo pipefail
target=$1
framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
mkdir -p "$target/classes" "$target/generated-sources/r"
# R classes of these packages are committed, the app's own R packages are generated besides the main one.
committed_r="androidx.cardview androidx.recyclerview"
extra="com.solvezo.zhenlipai.doctorip com.solvezo.zhenlipai.account com.solvezo.x5 com.zhy.zhyutil com.tencent.liteav.demo.play com.tencent.shortvideo.lib"
res_args=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  case " $committed_r " in *" $pkg "*) ;; *) [ -n "$pkg" ] && [ -d "$dir/res" ] && extra="$extra $pkg" ;; esac
  [ -d "$dir/res" ] || continue
  rm -rf "$dir"/res/*-v3?
  find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
  find "$dir/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  res_args+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$root/src/main/res" "${res_args[@]}" -A "$root/src/main/assets" \
  --extra-packages "$(echo $extra | tr ' ' ':')" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
