#!/usr/bin/env bash
# Prépare la partie Android du build Maven : classes des AAR sur le class path, ressources compilées
# par aapt (R de l'application et des bibliothèques, paquet de ressources) et configuration lue par Robolectric.
# Appelé par maven-antrun-plugin avec le dossier target en argument.
set -euo pipefail
cible=$1
racine=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$cible/classes" "$cible/test-classes/com/android/tools" "$cible/generated-sources/aapt"
# Maven copie les AAR sans les ouvrir : chacun est dépaqueté dans son dossier.
for aar in "$cible"/aar/*.aar; do
  [ -d "${aar%.aar}" ] || unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "${aar%.aar}" || true
done
for jar in "$cible"/aar/*/classes.jar "$cible"/aar/*/libs/*.jar; do
  [ ! -f "$jar" ] || unzip -q -o "$jar" -d "$cible/classes"
done

[ -f "$racine/src/main/AndroidManifest.xml" ] || exit 0
# Les ressources de chaque bibliothèque, et son paquet pour que aapt écrive son R.
sources=(-S "$racine/src/main/res")
paquets=()
for aar in "$cible"/aar/*/; do
  [ -d "$aar/res" ] || continue
  # aapt ignore la forme courte <id name="..."/> d'aapt2 : elle est réécrite en <item type="id">.
  # android:lStar (API 31, dans core) manque au framework-res API 29 : l'attribut est retiré.
  find "$aar/res" -path '*/values*/*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|' \
    -e '/<attr name="android:lStar"\/>/d' {} +
  sources+=(-S "$aar/res")
  paquets+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${paquets[*]}")
# Les assets des bibliothèques (polices et tables de PdfBox) rejoignent ceux de l'application.
rm -rf "$cible/assets"
for aar in "$cible"/aar/*.aar; do
  unzip -q -o "$aar" 'assets/*' -d "$cible" 2>/dev/null || true
done
[ ! -d "$racine/src/main/assets" ] || { mkdir -p "$cible/assets"; cp -r "$racine/src/main/assets/." "$cible/assets/"; }
actifs=()
[ ! -d "$cible/assets" ] || actifs=(-A "$cible/assets")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$racine/src/main/AndroidManifest.xml" "${sources[@]}" "${actifs[@]}" \
  -I "$framework" -J "$cible/generated-sources/aapt" --extra-packages "$extra" \
  -F "$cible/ressources.ap_"

cat > "$cible/test-classes/com/android/tools/test_config.properties" <<FIN
android_merged_manifest=$racine/src/main/AndroidManifest.xml
android_resource_apk=$cible/ressources.ap_
android_merged_assets=$cible/assets
android_custom_package=fr.cyravel.activatewallet
FIN
