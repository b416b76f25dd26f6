#!/usr/bin/env bash
# Lays out what the compilers and Robolectric read, under the build folder ($1):
#  - the classes of each AAR (unpacked into classes/) and its compiled resources;
#  - a small "android" resource package with the API 31+ items that AARs name and API 29 lacks;
#  - the app's resource package (app.ap_) and the R classes, linked by Debian's aapt2;
#  - selected-src/: links to the files that the lists parts/*.txt name,
#    and to everything under stubs/java.
set -euo pipefail
T=$1
BASE=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
# Packages of the project that import an R of their own; they all share the app's resources.
OWN_R_PACKAGES=$(grep -v '^#' "$BASE/scripts/r-packages.txt" | tr '\n' ':' | sed 's/:$//')

mkdir -p "$T/aar" "$T/classes" "$T/res-flat"

# 1. AARs: classes and resources, once each.
for aar in "$T"/aars/*.aar; do
  n=$(basename "$aar" .aar)
  d=$T/aar/$n
  [ -f "$d/.done" ] && continue
  rm -rf "$d"
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' \
      'META-INF/versions/*' -d "$T/classes" || [ $? -eq 11 ]
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    python3 "$BASE/scripts/inline_macros.py" "$d/res"
    aapt2 compile --dir "$d/res" -o "$T/res-flat/$n.zip"
  fi
  touch "$d/.done"
done

# 2. The extra "android" package: attr lStar and the system_* colours, with their real ids.
if [ ! -f "$T/android-extra.apk" ]; then
  x=$T/android-extra
  rm -rf "$x"
  mkdir -p "$x/res/values"
  python3 - "$BASE/scripts/android-api31-colors.txt" "$x/res/values" <<'EOF'
import sys
colors = [l.split() for l in open(sys.argv[1]) if l.strip()]
out = sys.argv[2]
with open(out + '/values.xml', 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n<attr name="lStar" format="float"/>\n')
    for name, _ in colors:
        f.write(f'<color name="{name}">#ff808080</color>\n')
    f.write('</resources>\n')
with open(out + '/public.xml', 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n<public type="attr" name="lStar" id="0x01010647"/>\n')
    for name, rid in colors:
        f.write(f'<public type="color" name="{name}" id="{rid}"/>\n')
    f.write('</resources>\n')
EOF
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$x/AndroidManifest.xml"
  # aapt (v1) -x gives the package id 0x01 that aapt2 refuses.
  aapt package -f -x -M "$x/AndroidManifest.xml" -S "$x/res" -F "$T/android-extra.apk"
fi

# 3. The app's resources, linked after the libraries' (with -R the last one wins).
aapt2 compile --dir "$BASE/src/main/res" -o "$T/app-res.zip"
libs=()
pkgs=$OWN_R_PACKAGES
for z in "$T"/res-flat/*.zip; do
  n=$(basename "$z" .zip)
  libs+=(-R "$z")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar/$n/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt2 link -o "$T/app.ap_" -I "$FW" -I "$T/android-extra.apk" "${assets[@]}" \
  --manifest "$BASE/src/main/AndroidManifest.xml" --auto-add-overlay --no-version-vectors \
  "${libs[@]}" -R "$T/app-res.zip" \
  --java "$T/generated-sources/r" --extra-packages "$pkgs"

# 4. The sources that the build compiles.
rm -rf "$T/selected-src"
mkdir -p "$T/selected-src"
lists=("$BASE"/parts/*.txt)
cat "${lists[@]}" | sed 's/#.*//; s/[[:space:]]*$//' | grep -v '^$' | sort -u | while read -r f; do
  mkdir -p "$T/selected-src/$(dirname "$f")"
  ln -s "$BASE/src/main/java/$f" "$T/selected-src/$f"
done
if [ -d "$BASE/stubs/java" ]; then
  (cd "$BASE/stubs/java" && find . -type f \( -name '*.kt' -o -name '*.java' \)) | while read -r f; do
    mkdir -p "$T/selected-src/$(dirname "$f")"
    ln -s "$BASE/stubs/java/$f" "$T/selected-src/$f"
  done
fi
