#!/usr/bin/env python3
"""Build step before compiling (run by the pom in generate-sources).

- The served AARs that maven-dependency-plugin copied to target/aar/main (target/aar/test) join the build: their
  classes.jar (and libs/*.jar) are unpacked into target/classes (target/test-classes).
- Their resources join the app's: aapt packages src/main/res with each AAR's res/ (Debian's aapt is the old aapt,
  so the few newer forms in the AARs' values are written in its older spelling first) and writes R for the app,
  for the app's library packages given as arguments and for each AAR package that has resources, plus
  target/resources.ap_, which Robolectric reads.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

TARGET = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack_classes(zf, out):
    jars = [n for n in zf.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
    for name in jars:
        with zipfile.ZipFile(zf.open(name)) as jar:
            for entry in jar.namelist():
                if entry.endswith('/') or entry == 'META-INF/MANIFEST.MF':
                    continue
                jar.extract(entry, out)


def old_spelling(res):
    """Rewrites what Debian's aapt can't read: <id> tags, android: attributes redeclared with a format,
    an attribute listed twice in a styleable, and layout references to ids declared later."""
    for root, _, files in os.walk(res):
        values = os.path.basename(root).startswith('values')
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(root, f)
            s = open(p, encoding='utf-8').read()
            if values:
                s = s.replace('<id name=', '<item type="id" name=')
                s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
                s = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe_attrs, s, flags=re.S)
            else:
                s = s.replace('"@id/', '"@+id/')
            open(p, 'w', encoding='utf-8').write(s)


def dedupe_attrs(match):
    seen, out = set(), []
    for attr in re.split(r'(?=<attr )', match.group(0)):
        name = re.match(r'<attr name="([^"]+)"\s*/>', attr)
        if name and name.group(1) in seen:
            attr = attr[name.end():]
        elif name:
            seen.add(name.group(1))
        out.append(attr)
    return ''.join(out)


def main():
    packages = [p for arg in sys.argv[1:] for p in arg.split(':') if p]
    res_dirs = []
    for kind, out in (('main', os.path.join(TARGET, 'classes')), ('test', os.path.join(TARGET, 'test-classes'))):
        folder = os.path.join(TARGET, 'aar', kind)
        if not os.path.isdir(folder):
            continue
        for aar in sorted(os.listdir(folder)):
            name = aar[:-len('.aar')]
            with zipfile.ZipFile(os.path.join(folder, aar)) as zf:
                unpack_classes(zf, out)
                names = zf.namelist()
                if 'R.txt' not in names or not zf.read('R.txt').strip():
                    continue
                manifest = zf.read('AndroidManifest.xml').decode('utf-8')
                packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
                res = os.path.join(TARGET, 'aar-res', name)
                shutil.rmtree(res, ignore_errors=True)
                for entry in names:
                    if entry.startswith('res/') and not entry.endswith('/'):
                        target = os.path.join(res, entry[len('res/'):])
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        with open(target, 'wb') as f:
                            f.write(zf.read(entry))
                if os.path.isdir(res):
                    old_spelling(res)
                    res_dirs.append(res)
    r_dir = os.path.join(TARGET, 'generated-sources', 'r')
    os.makedirs(r_dir, exist_ok=True)
    os.makedirs('src/main/assets', exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', r_dir, '-M', 'src/main/AndroidManifest.xml',
           '-S', 'src/main/res']
    for res in res_dirs:
        cmd += ['-S', res]
    cmd += ['-A', 'src/main/assets', '-I', FRAMEWORK, '-F', os.path.join(TARGET, 'resources.ap_'),
            '--extra-packages', ':'.join(dict.fromkeys(packages))]
    subprocess.run(cmd, check=True)


if __name__ == '__main__':
    main()
