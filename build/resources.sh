#!/usr/bin/env bash
# Builds the Android side that Maven can't: unpacks the library AARs (their classes go into
# target/classes, so they are on the compile and test class paths), mends the library resources
# that Debian's aapt 10 rejects, then runs aapt to make target/resources.ap_ and the R classes of
# the app and of each library.
# Usage (from the module folder, as Maven's exec plugin runs it): bash build/resources.sh FRAMEWORK_RES_APK
set -euo pipefail
framework=$1
aars=target/aar
unpacked=target/aar-res
gen=target/generated-sources/r
mkdir -p "$unpacked" target/classes "$gen"

for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  [[ -f $dir/.done ]] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  # mend 5: resources for API 30+ name framework resources aapt 10 doesn't have
  find "$dir/res" -maxdepth 1 -type d -regex '.*-v3[0-9]\(-.*\)?' -exec rm -rf {} + 2>/dev/null || true
  if [[ -d $dir/res/values ]]; then
    # mend 1: <id name="x"/> -> <item type="id" name="x"/>
    # mend 2: no format on android: attributes inside styleables
    # mend 4: fraction dimens
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    # mend 3: declare the library's @+id names up front, leaving out those it declares
    declared=$(grep -rhoE '<item (type="id" name|name="[^"]*" type)="[^"]*"' "$dir/res"/values* 2>/dev/null \
      | grep -oE 'name="[^"]*"' | sed -E 's/name="(.*)"/\1/' | sort -u || true)
    used=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$dir/res" 2>/dev/null | sed 's#@+id/##' | sort -u || true)
    missing=$(comm -23 <(echo "$used") <(echo "$declared") | grep . || true)
    if [[ -n $missing ]]; then
      { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
        for id in $missing; do echo "  <item type=\"id\" name=\"$id\"/>"; done
        echo '</resources>'; } > "$dir/res/values/zz_declared_ids.xml"
    fi
  fi
  # classes for the compile and test class paths
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -qo "$jar" -d target/classes
  done
  touch "$dir/.done"
done

res_args=(-S src/main/res)
packages=()
for dir in "$unpacked"/*/; do
  [[ -d $dir/res ]] && res_args+=(-S "${dir}res")
  # libraries with resources of their own get an R class in their own package
  if [[ -s $dir/R.txt ]]; then
    packages+=("$(grep -oE 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | sed -E 's/package="(.*)"/\1/')")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" "${res_args[@]}" \
  --extra-packages "$extra" -J "$gen" -F target/resources.ap_
