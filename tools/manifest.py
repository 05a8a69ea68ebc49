# Writes src/main/AndroidManifest.xml: the launcher Quadetec with the aliases KeyguardActivity switches, and every
# concrete activity, service and receiver of the tree, with the intent-filter actions the parts list in
# tools/manifest-extra.txt ("activity|service|receiver FQN [action ...]").
import subprocess, glob, collections
comps = collections.OrderedDict()
for line in subprocess.run(['python3', '/work/main/tools/components.py'], capture_output=True, text=True).stdout.split('\n'):
    if line.strip():
        k, fq = line.split()[:2]; comps[fq] = [k, []]
for f in sorted(glob.glob('/work/main/tools/manifest-extra.txt')):
    for line in open(f):
        p = line.split()
        if len(p) >= 2 and p[0] in ('activity', 'service', 'receiver'):
            c = comps.setdefault(p[1], [p[0], []])
            c[1] += [a for a in p[2:] if a not in c[1]]
comps.setdefault('com.quadetec.android.quadetec.Quadetec', ['activity', []])
# registered at run time with its owner; it has no constructor the system could call
comps.pop('com.quadetec.android.quadetec.PackageChangeReceiver', None)
PKG = 'com.quadetec.android.quadetec'
def short(fq):
    return fq[len(PKG):] if fq.startswith(PKG + '.') else fq
L = ['<?xml version="1.0" encoding="utf-8"?>',
     '<manifest xmlns:android="http://schemas.android.com/apk/res/android"',
     '    package="%s">' % PKG,
     '    <uses-sdk android:minSdkVersion="21" android:targetSdkVersion="34"/>']
for p in ['INTERNET', 'ACCESS_NETWORK_STATE', 'ACCESS_WIFI_STATE', 'READ_PHONE_STATE', 'VIBRATE', 'WAKE_LOCK',
          'RECEIVE_BOOT_COMPLETED', 'WRITE_EXTERNAL_STORAGE', 'DISABLE_KEYGUARD', 'GET_ACCOUNTS', 'POST_NOTIFICATIONS']:
    L.append('    <uses-permission android:name="android.permission.%s"/>' % p)
L.append('    <application android:label="@string/app_name" android:icon="@drawable/icon" android:allowBackup="false">')
launcher = ('            <intent-filter>\n                <action android:name="android.intent.action.MAIN"/>\n'
            '                <category android:name="android.intent.category.LAUNCHER"/>\n            </intent-filter>')
L.append('        <activity android:name=".Quadetec" android:exported="true" android:launchMode="singleTask">\n%s\n        </activity>' % launcher)
L.append('        <activity-alias android:name=".QuadetecAlias" android:targetActivity=".Quadetec" android:enabled="false" android:exported="true">\n%s\n        </activity-alias>' % launcher)
for fq, (k, actions) in comps.items():
    if fq == PKG + '.Quadetec': continue
    exported = 'true' if actions else 'false'
    if not actions:
        L.append('        <%s android:name="%s" android:exported="false"/>' % (k, short(fq)))
    else:
        L.append('        <%s android:name="%s" android:exported="true">' % (k, short(fq)))
        L.append('            <intent-filter>')
        for a in actions:
            L.append('                <action android:name="%s"/>' % a)
        if any('PACKAGE_' in a for a in actions):
            L.append('                <data android:scheme="package"/>')
        L.append('            </intent-filter>')
        L.append('        </%s>' % k)
    if fq == PKG + '.ui.keyguard.KeyguardActivity':
        L.append('        <activity-alias android:name=".ui.keyguard.KeyguardActivityAlias" android:targetActivity=".ui.keyguard.KeyguardActivity" android:enabled="false" android:exported="true">\n%s\n        </activity-alias>' % launcher)
L += ['    </application>', '</manifest>', '']
open('/work/main/src/main/AndroidManifest.xml', 'w').write('\n'.join(L))
print(len(comps), 'components')
