#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs that Maven resolved, puts their classes
on the class path, and compiles the app's and the libraries' resources with Debian's aapt into R sources
and a resources apk that Robolectric loads.

aapt v1 only knows the API-29 framework, so the unpacked copies of the library res/ folders are rewritten
where they use newer syntax; the project's own res/ is never touched."""
import glob, os, re, shutil, subprocess, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
RES = os.path.join(ROOT, 'src/main/res')
ASSETS = os.path.join(ROOT, 'src/main/assets')
GEN = os.path.join(T, 'generated-sources/aapt')
APK = os.path.join(T, 'resources.ap_')


def paths(name):
    with open(os.path.join(T, name)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def newest(*tops):
    stamp = 0
    for top in tops:
        for d, _, files in os.walk(top):
            for f in files:
                stamp = max(stamp, os.path.getmtime(os.path.join(d, f)))
    return stamp


def unpack(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(T, 'aar', name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs/*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if not n.startswith('META-INF/') or n.startswith('META-INF/services/') or n.endswith('.kotlin_module'):
                        z.extract(n, classes_dir)
    return out


def inline_macros(res):
    macros = {}
    for f in glob.glob(os.path.join(res, 'values*/*.xml')):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()):
            macros[name] = value
    return macros


def patch(res):
    """Rewrites a library's res/ so that aapt v1 with the API-29 framework compiles it."""
    for d in glob.glob(os.path.join(res, '*')):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(d)
    macros = inline_macros(res)
    for f in glob.glob(os.path.join(res, '*/*.xml')):
        text = open(f, encoding='utf-8').read()
        new = text
        if '/layout' in f:
            new = new.replace('"@id/', '"@+id/')
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
        new = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', new)
        new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', new)
        new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', new)
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], new)
        new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)


def shrink_r(packages):
    """aapt writes a full R for every package. The app's R keeps the values; each library's R becomes
    subclasses of it, so library code links while javac compiles one R instead of sixty."""
    app_r = os.path.join(GEN, 'app/R.java')
    text = open(app_r).read()
    text = text.replace('public static final class', 'public static class')
    open(app_r, 'w').write(text)
    kinds = re.findall(r'public static class (\w+) \{', text)
    for p in packages:
        body = ''.join(f'    public static final class {k} extends app.R.{k} {{}}\n' for k in kinds)
        with open(os.path.join(GEN, p.replace('.', '/'), 'R.java'), 'w') as f:
            f.write(f'package {p};\n\npublic final class R {{\n{body}}}\n')


def main():
    main_aars, test_aars = paths('aars-main.txt'), paths('aars-test.txt')
    stamp = os.path.join(T, 'aapt.stamp')
    if os.path.exists(stamp) and os.path.getmtime(stamp) > max(
            newest(RES, ASSETS, os.path.join(ROOT, 'build')), os.path.getmtime(MANIFEST),
            os.path.getmtime(os.path.join(ROOT, 'pom.xml'))):
        return
    for d in ('aar', 'generated-sources/aapt'):
        shutil.rmtree(os.path.join(T, d), ignore_errors=True)
    os.makedirs(GEN)
    classes, test_classes = os.path.join(T, 'classes'), os.path.join(T, 'test-classes')
    libs = [unpack(a, classes) for a in main_aars]
    for a in test_aars:
        if a not in main_aars:
            unpack(a, test_classes)
    args = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '-M', MANIFEST,
            '-I', FRAMEWORK, '-S', RES]
    packages = []
    for lib in libs:
        res = os.path.join(lib, 'res')
        if os.path.isdir(res) and os.listdir(res):
            patch(res)
            args += ['-S', res]
        package = re.search(r'package="([^"]+)"', open(os.path.join(lib, 'AndroidManifest.xml')).read()).group(1)
        if package not in packages:
            packages.append(package)
    if os.path.isdir(ASSETS):
        args += ['-A', ASSETS]
    args += ['--custom-package', 'app', '--extra-packages', ':'.join(packages), '-J', GEN, '-F', APK]
    subprocess.run(args, check=True)
    shrink_r(packages)
    config = os.path.join(test_classes, 'com/android/tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={APK}\nandroid_merged_manifest={MANIFEST}\n')
    open(stamp, 'w').close()


main()
