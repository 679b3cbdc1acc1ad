#!/bin/bash
# Makes R.java for the app and for each library (one set of ids) and the resources package, with
# Debian's aapt, from the app's res/ and the res/ of the AARs that build/android-libs unzipped.
# usage: aapt.sh <manifest> <app res> <unzipped AARs> <R.java out> <.ap_ out>
set -e
manifest=$1 appres=$2 aars=$3 gen=$4 apk=$5
args=() packages=()
for d in "$aars"/*/; do
  case $d in */support-compat-*|*/recyclerview-v7-*) continue ;; esac  # only their classes are needed
  [ -d "$d/res" ] && args+=(-S "$d/res")
  [ -s "$d/R.txt" ] || continue  # a library with an empty R.txt has no R class
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$gen" "$(dirname "$apk")"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -J "$gen" -M "$manifest" -S "$appres" "${args[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F "$apk"
