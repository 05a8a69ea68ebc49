#!/bin/bash
# land.sh: snapshot the work tree, regenerate manifest/res/R in the snapshot, find what compiles, build+test it with Maven.
set -e
rm -rf /tmp/land; mkdir /tmp/land
cd /work/main; git ls-files -co --exclude-standard -z | (xargs -0 cp --parents -t /tmp/land 2>/dev/null || true)
cp -r /work/main/.git /tmp/land/.git-unused 2>/dev/null || true; rm -rf /tmp/land/.git-unused
cd /tmp/land
python3 /work/main/tools/manifest.py >/dev/null   # writes /work/main manifest; copy it in
cp /work/main/src/main/AndroidManifest.xml src/main/AndroidManifest.xml
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package com.quadetec.android.resources -J target/generated-sources/r
python3 /work/main/tools/fixpoint.py /tmp/land
mvn -o -q -B test > /tmp/land-mvn.log 2>&1 && echo "MVN OK" || { echo "MVN FAILED"; tail -50 /tmp/land-mvn.log; }
grep -h "Tests run" target/surefire-reports/*.txt 2>/dev/null | tail -5
