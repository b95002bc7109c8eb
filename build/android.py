#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for here; run by exec-maven-plugin.

  android.py <project dir> <target dir>

1. Stages the files that build/sources.list names (glob patterns relative to src/main/java,
   '!' in front excludes, '#' starts a comment) into target/src, which Maven compiles.
2. Unpacks the AARs that the pom copied into target/aar: their classes.jar (and libs/*.jar)
   into target/classes (target/test-classes for target/aar/test), their res for aapt.
3. Runs Debian's aapt over src/main/res and the libraries' res: R for the app's package, for the
   other R packages the code imports and for each library package; the .ap_ Robolectric reads.
4. Writes com/android/tools/test_config.properties, through which Robolectric finds them.
"""
import fnmatch, os, re, shutil, subprocess, sys, zipfile

APP_PACKAGE = 'com.obralix.weather'
# R packages that the first commit's code imports besides the app's own
OTHER_R_PACKAGES = ['com.meteo.weather.forecast.radar.v2', 'com.weather.airquality.data',
                    'com.obralix.ads', 'app', 'app.base']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# AARs whose classes alone are used: their attrs clash with androidx core's (old support library)
CLASSES_ONLY = ('support-compat-', 'support-core-ui-')

project, target = sys.argv[1], sys.argv[2]
src_root = os.path.join(project, 'src', 'main', 'java')


def stage_sources():
    patterns = []
    # SOURCES_LIST may name another list, for a trial build of more files
    with open(os.environ.get('SOURCES_LIST') or os.path.join(project, 'build', 'sources.list')) as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                patterns.append(line)
    files = []
    for dirpath, _, names in os.walk(src_root):
        for name in names:
            rel = os.path.relpath(os.path.join(dirpath, name), src_root)
            keep = False
            for p in patterns:
                if p.startswith('!'):
                    if fnmatch.fnmatchcase(rel, p[1:]):
                        keep = False
                elif fnmatch.fnmatchcase(rel, p):
                    keep = True
            if keep:
                files.append(rel)
    out = os.path.join(target, 'src')
    shutil.rmtree(out, ignore_errors=True)
    for rel in files:
        dest = os.path.join(out, rel)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        shutil.copy2(os.path.join(src_root, rel), dest)
    print('android.py: %d source files staged' % len(files))


def unpack_aars(kind, classes_dir):
    """Returns [(package, res dir)] of the AARs in target/aar/<kind>."""
    found = []
    aar_dir = os.path.join(target, 'aar', kind)
    if not os.path.isdir(aar_dir):
        return found
    os.makedirs(classes_dir, exist_ok=True)
    # libraries before their dependencies: aapt's first -S wins
    first, last = ['material', 'utilcodex', 'appcompat'], ['core']
    def rank(aar):
        base = re.sub(r'-[0-9][^-]*\.aar$', '', aar)
        return (first.index(base) if base in first else len(first) + (base in last), aar)
    for aar in sorted(os.listdir(aar_dir), key=rank):
        if not aar.endswith('.aar'):
            continue
        name = aar[:-4]
        dest = os.path.join(target, 'aar-x', name)
        stamp = os.path.join(dest, '.unpacked')
        with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
            if not os.path.exists(stamp):
                shutil.rmtree(dest, ignore_errors=True)
                z.extractall(dest)
                open(stamp, 'w').close()
        libs = os.path.join(dest, 'libs')
        jars = ['classes.jar'] + (['libs/' + j for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
                                  if os.path.isdir(libs) else [])
        for jar in jars:
            path = os.path.join(dest, jar)
            if os.path.exists(path):
                with zipfile.ZipFile(path) as j:
                    for entry in j.namelist():
                        # .kotlin_module files let Kotlin see the libraries' top-level functions
                        if (entry.endswith('.class') and not entry.startswith('META-INF/')
                                or entry.endswith('.kotlin_module')):
                            j.extract(entry, classes_dir)
        manifest = open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(dest, 'res')
        if aar.startswith(CLASSES_ONLY):
            continue
        found.append((package, res if os.path.isdir(res) and os.listdir(res) else None))
    return found


def mend_res(res, out, ids):
    """Copies a library's res, mending what aapt v1 cannot read."""
    for dirpath, _, names in os.walk(res):
        for name in names:
            src = os.path.join(dirpath, name)
            dest = os.path.join(out, os.path.relpath(src, res))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            if not name.endswith('.xml'):
                shutil.copy2(src, dest)
                continue
            text = open(src, encoding='utf-8').read()
            if os.path.basename(dirpath).startswith('values'):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
                text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
            ids.update(re.findall(r'@\+?id/([A-Za-z0-9_.]+)', text))
            open(dest, 'w', encoding='utf-8').write(text)


def run_aapt(libraries):
    app_res = os.path.join(project, 'src', 'main', 'res')
    manifest = os.path.join(project, 'src', 'main', 'AndroidManifest.xml')
    mended = os.path.join(target, 'aar-res')
    shutil.rmtree(mended, ignore_errors=True)
    ids = set()
    res_dirs = [app_res]
    for dirpath, _, names in os.walk(app_res):
        for name in names:
            if name.endswith('.xml'):
                ids.update(re.findall(r'@\+?id/([A-Za-z0-9_.]+)',
                                      open(os.path.join(dirpath, name), encoding='utf-8').read()))
    for package, res in libraries:
        if res:
            out = os.path.join(mended, package)
            mend_res(res, out, ids)
            res_dirs.append(out)
    id_res = os.path.join(target, 'aapt-ids')
    os.makedirs(os.path.join(id_res, 'values'), exist_ok=True)
    with open(os.path.join(id_res, 'values', 'ids.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for i in sorted(ids):
            f.write('  <item type="id" name="%s"/>\n' % i)
        f.write('</resources>\n')
    res_dirs.append(id_res)
    r_dir = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    packages = OTHER_R_PACKAGES + sorted({p for p, _ in libraries} - {APP_PACKAGE})
    apk = os.path.join(target, 'app.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-J', r_dir, '-F', apk,
           '--extra-packages', ':'.join(packages)]
    for d in res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(project, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    subprocess.run(cmd, check=True)
    return apk, manifest


def write_test_config(apk, manifest):
    d = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                % (apk, manifest, APP_PACKAGE))


stage_sources()
libraries = unpack_aars('main', os.path.join(target, 'classes'))
unpack_aars('test', os.path.join(target, 'test-classes'))
write_test_config(*run_aapt(libraries))
