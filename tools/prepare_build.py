#!/usr/bin/env python3
"""Build step run by Maven (generate-sources) before kotlinc and javac.

1. Unpacks the Android libraries (AARs copied by maven-dependency-plugin into target/aars): their
   classes.jar and libs/*.jar go into target/classes (test-only AARs into target/test-classes).
2. Merges the libraries' res folders into one set (target/res/libs), since aapt2 can't link them
   as overlays: the last definition of a value wins, duplicate declare-styleables are merged, each
   attr is defined once, Material's <macro>s are inlined, -v34 and higher folders are dropped.
3. Links the app's res (src/main/res) over them with aapt2 against the resource table of Android 13
   (android-all 13's resources.arsc, repacked), into target/app.ap_ for Robolectric.
4. Writes the R classes: full ones for the app's own R packages, and for each library the symbols
   of its own R.txt, all with the linked ids; and the ViewBinding classes of the layouts whose
   binding is not among the sources.
5. Lays out in target/staged-src every source under src/main/java that unbuilt-sources.txt does not
   name (a path, a folder or a glob pattern relative to src/main/java a line; # starts a comment).
"""
import fnmatch, hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
RES = os.path.join(ROOT, 'src', 'main', 'res')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
APP_PACKAGE = 'com.belrelia.android'
ANDROID_NS = 'http://schemas.android.com/apk/res/android'
# ActionBarSherlock's res does not link (android:attr/popupPromptView is private): its R fields stay 0.
UNLINKED = ('actionbarsherlock-',)


def stamp_ok(path, key):
    return os.path.exists(path) and open(path).read() == key


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write(text)


def aar_list(folder):
    d = os.path.join(TARGET, 'aars', folder)
    return sorted(os.path.join(d, n) for n in os.listdir(d) if n.endswith('.aar')) if os.path.isdir(d) else []


def unpack_classes(aars, out):
    """Unzips each AAR's classes.jar and libs/*.jar into out (kotlin_module files included)."""
    key = '\n'.join(os.path.basename(a) for a in aars)
    stamp = os.path.join(TARGET, 'aars', os.path.basename(out) + '.stamp')
    if stamp_ok(stamp, key) and os.path.isdir(out):
        return
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            for name in z.namelist():
                if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                    import io
                    with zipfile.ZipFile(io.BytesIO(z.read(name))) as jar:
                        for entry in jar.namelist():
                            if entry.endswith('/') or re.match(r'META-INF/.*\.(SF|RSA|DSA|MF)$', entry):
                                continue
                            dest = os.path.join(out, entry)
                            os.makedirs(os.path.dirname(dest), exist_ok=True)
                            with open(dest, 'wb') as f:
                                f.write(jar.read(entry))
    write(stamp, key)


def framework_apk():
    """Android 13's resources.arsc and manifest, repacked uncompressed, for aapt2's -I."""
    out = os.path.join(TARGET, 'framework', 'framework-res.apk')
    if os.path.exists(out):
        return out
    jar = [os.path.join(TARGET, 'framework', n) for n in os.listdir(os.path.join(TARGET, 'framework'))
           if n.endswith('.jar')][0]
    with zipfile.ZipFile(jar) as src, zipfile.ZipFile(out, 'w', zipfile.ZIP_STORED) as dst:
        for name in ('AndroidManifest.xml', 'resources.arsc'):
            dst.writestr(name, src.read(name))
    return out


# ---- merging the libraries' resources ----------------------------------------------------------

def qualifier_ok(folder):
    m = re.search(r'-v(\d+)(-|$)', folder)
    return not (m and int(m.group(1)) >= 34)


def res_key(el):
    kind = el.tag if el.tag != 'item' else el.get('type', 'item')
    return kind, el.get('name')


def merge_library_res(aars):
    out = os.path.join(TARGET, 'res', 'libs')
    key = '\n'.join(os.path.basename(a) for a in aars) + open(__file__).read()
    stamp = os.path.join(TARGET, 'res', 'libs.stamp')
    if stamp_ok(stamp, hashlib.sha1(key.encode()).hexdigest()):
        return out, False
    shutil.rmtree(out, ignore_errors=True)
    shutil.rmtree(os.path.join(TARGET, 'res', 'lib-assets'), ignore_errors=True)
    values = {}        # folder -> {(kind, name): element}
    attrs = {}         # attr name -> element with its format / enum / flag children
    styleables = {}    # name -> {attr name: None}
    macros = {}
    files = {}         # relative path -> bytes
    for aar in aars:
        if os.path.basename(aar).startswith(UNLINKED):
            continue
        with zipfile.ZipFile(aar) as z:
            for name in z.namelist():
                if name.startswith('assets/') and not name.endswith('/'):
                    # The libraries' assets (libphonenumber's metadata) go into the app with its own.
                    target = os.path.join(TARGET, 'res', 'lib-assets', name[len('assets/'):])
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    with open(target, 'wb') as f:
                        f.write(z.read(name))
                    continue
                if not name.startswith('res/') or name.endswith('/'):
                    continue
                parts = name.split('/')
                if len(parts) != 3 or not qualifier_ok(parts[1]):
                    continue
                folder = parts[1]
                if folder.startswith('values'):
                    try:
                        root = ET.fromstring(z.read(name))
                    except ET.ParseError:
                        continue
                    table = values.setdefault(folder, {})
                    for el in root:
                        if not isinstance(el.tag, str) or el.tag in ('eat-comment', 'skip', 'public'):
                            continue
                        if el.tag == 'macro':
                            macros[el.get('name')] = (el.text or '').strip()
                        elif el.tag == 'attr':
                            take_attr(attrs, el)
                        elif el.tag == 'declare-styleable':
                            merged = styleables.setdefault(el.get('name'), {})
                            for child in el:
                                if child.tag == 'attr':
                                    if not child.get('name').startswith('android:'):
                                        take_attr(attrs, child)
                                    merged[child.get('name')] = None
                        else:
                            table[res_key(el)] = el
                else:
                    files['/'.join(parts[1:])] = z.read(name)

    def inline(text):
        return re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)

    for rel, data in files.items():
        dest = os.path.join(out, rel)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        if rel.endswith('.xml') and b'@macro/' in data:
            data = inline(data.decode('utf-8')).encode('utf-8')
        with open(dest, 'wb') as f:
            f.write(data)
    ET.register_namespace('android', ANDROID_NS)
    for folder, table in values.items():
        root = ET.Element('resources')
        if folder == 'values':
            for el in attrs.values():
                root.append(el)
            for name, members in styleables.items():
                s = ET.SubElement(root, 'declare-styleable', name=name)
                for attr in members:
                    ET.SubElement(s, 'attr', name=attr)
        for el in table.values():
            root.append(el)
        text = inline(ET.tostring(root, encoding='unicode'))
        write(os.path.join(out, folder, 'values.xml'), '<?xml version="1.0" encoding="utf-8"?>\n' + text)
    write(stamp, hashlib.sha1(key.encode()).hexdigest())
    return out, True


def take_attr(attrs, el):
    """Keeps one definition of each attr: the first that says its format or values."""
    name = el.get('name')
    defines = el.get('format') is not None or len(el) > 0
    if name not in attrs or (defines and attrs[name].get('format') is None and len(attrs[name]) == 0):
        copy = ET.Element('attr', dict(el.attrib))
        for child in el:
            copy.append(child)
        attrs[name] = copy


# ---- aapt2 ----------------------------------------------------------------------------------------

def aapt2(*args):
    result = subprocess.run(['aapt2'] + list(args), stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout)
        sys.exit('aapt2 %s failed' % args[0])


def link_resources(lib_res, lib_changed, framework):
    res_dir = os.path.join(TARGET, 'res')
    libs_zip = os.path.join(res_dir, 'libs.zip')
    if lib_changed or not os.path.exists(libs_zip):
        aapt2('compile', '--dir', lib_res, '-o', libs_zip)
    app_zip = os.path.join(res_dir, 'app.zip')
    if os.path.exists(app_zip):
        os.remove(app_zip)
    inputs = [libs_zip]
    if os.path.isdir(RES) and os.listdir(RES):
        aapt2('compile', '--dir', RES, '-o', app_zip)
        inputs += ['-R', app_zip]
    r_txt = os.path.join(res_dir, 'R.txt')
    assets = os.path.join(os.path.dirname(RES), 'assets')
    if os.path.isdir(assets):
        inputs += ['-A', assets]
    lib_assets = os.path.join(res_dir, 'lib-assets')
    if os.path.isdir(lib_assets):
        inputs += ['-A', lib_assets]
    aapt2('link', '-o', os.path.join(TARGET, 'app.ap_'), '-I', framework, '--manifest', MANIFEST,
          '--auto-add-overlay', '--no-version-vectors', '--output-text-symbols', r_txt, *inputs)
    return r_txt


# ---- R classes ------------------------------------------------------------------------------------

def read_symbols(r_txt):
    """[(java type, resource type, name, value)] as aapt writes them in R.txt."""
    symbols = []
    for line in open(r_txt):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols.append(tuple(p.strip() for p in parts))
    return symbols


def write_r(package, symbols, out):
    by_type = {}
    for jtype, rtype, name, value in symbols:
        by_type.setdefault(rtype, []).append((jtype, name, value))
    lines = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(by_type):
        lines.append('  public static final class %s {' % rtype)
        for jtype, name, value in by_type[rtype]:
            if jtype == 'int[]':
                value = '{' + value.strip('{} ') + '}'
            lines.append('    public static final %s %s = %s;' % (jtype, name, value))
        lines.append('  }')
    lines.append('}')
    write(os.path.join(out, package.replace('.', '/'), 'R.java'), '\n'.join(lines) + '\n')


def app_r_packages(sources):
    """The app's packages whose R the sources use: imported R classes and bare R in its own package."""
    packages = {APP_PACKAGE}
    for path in sources:
        text = open(path, encoding='utf-8', errors='replace').read()
        for m in re.finditer(r'^import\s+(com\.belrelia\.[\w.]+)\.R\s*;?\s*$', text, re.M):
            packages.add(m.group(1))
        if re.search(r'(?<![\w.])R\.[a-z]+\.', text):
            m = re.search(r'^package\s+([\w.]+)', text, re.M)
            if m and not re.search(r'^import\s+[\w.]+\.R\s*;?\s*$', text, re.M):
                packages.add(m.group(1))
    return packages


def write_r_classes(r_txt, aars, sources):
    out = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(out, ignore_errors=True)
    symbols = read_symbols(r_txt)
    for package in app_r_packages(sources) | write_view_bindings(out, sources):
        write_r(package, symbols, out)
    linked = {(s[1], s[2]): s for s in symbols}
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            if 'R.txt' not in names or 'AndroidManifest.xml' not in names:
                continue
            package = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml'))
            own = [l.split(None, 3) for l in z.read('R.txt').decode().splitlines()]
        if not package:
            continue
        package = package.group(1).decode()
        if package.startswith(APP_PACKAGE):
            continue
        if os.path.basename(aar).startswith(UNLINKED):
            mine = [(p[0], p[1], p[2], '{}' if p[0] == 'int[]' else '0') for p in own if len(p) == 4]
        else:
            mine = [linked[(p[1], p[2])] for p in own if len(p) == 4 and (p[1], p[2]) in linked]
        write_r(package, mine, out)


# ---- view bindings ----------------------------------------------------------------------------------

def write_view_bindings(out, sources):
    """Writes a ViewBinding class, as Android's build does, for each layout whose binding is not in the
    sources: in the package that its importers name, with a field per view with an app id."""
    upper = lambda n: ''.join(p[:1].upper() + p[1:] for p in n.split('_'))
    camel = lambda n, first: upper(n) if first else upper(n)[:1].lower() + upper(n)[1:]
    text = ''.join(open(os.path.join(d, n), encoding='utf-8', errors='replace').read()
                   for d, _, ns in os.walk(SRC) for n in ns if n.endswith(('.kt', '.java')))
    imported = {m.group(2): m.group(1) for m in re.finditer(r'([\w.]+\.databinding)\.(\w+Binding)\b', text)}
    imported.update({n[:-5]: os.path.relpath(d, SRC).replace('/', '.') for d, _, ns in os.walk(SRC) for n in ns
                     if d.endswith('/databinding') and n.endswith('Binding.java')})
    layouts = sorted(n[:-4] for n in os.listdir(os.path.join(RES, 'layout')) if n.endswith('.xml'))
    # SDK layouts (axs_) bind in the SDK's UI package, the others in the app's
    package = {l: imported.get(camel(l, True) + 'Binding', ('com.belrelia.sdk.ui' if l.startswith('axs_') else APP_PACKAGE)
                               + '.databinding') for l in layouts}
    declared = {(os.path.dirname(os.path.relpath(f, SRC)).replace('/', '.'), m.group(1)) for f in sources
                for m in re.finditer(r'\b(?:class|object)\s+(\w+)', open(f, encoding='utf-8', errors='replace').read())}

    def usable(layout, seen=()):
        # a layout whose own views or included layouts are not yet in the build gets its binding later
        xml = open(os.path.join(RES, 'layout', layout + '.xml')).read()
        own = os.path.join(SRC, package[layout].replace('.', '/'), camel(layout, True) + 'Binding.java')
        return layout not in seen and (not os.path.exists(own) or own in sources) and all(tuple(t.rsplit('.', 1)) in declared for t in re.findall(r'<(com\.belrelia\.[\w.]+)', xml)) \
            and all(usable(i, seen + (layout,)) for i in re.findall(r'layout="@layout/(\w+)"', xml))
    written = set()
    sources = set(sources)
    for layout in layouts:
        cls, pkg = camel(layout, True) + 'Binding', package[layout]
        if os.path.exists(os.path.join(SRC, pkg.replace('.', '/'), cls + '.java')) or not usable(layout):
            continue
        root = ET.parse(os.path.join(RES, 'layout', layout + '.xml')).getroot()

        def vtype(el):
            if el.tag == 'include':
                inc = el.get('layout').split('/')[-1]
                return '%s.%s' % (package.get(inc, APP_PACKAGE + '.databinding'), camel(inc, True) + 'Binding')
            if '.' in el.tag:
                return el.tag
            return {'View': 'android.view.View', 'ViewStub': 'android.view.ViewStub', 'SurfaceView': 'android.view.SurfaceView',
                    'TextureView': 'android.view.TextureView', 'WebView': 'android.webkit.WebView',
                    'fragment': 'android.view.View'}.get(el.tag, 'android.widget.' + el.tag)
        fields = {}
        for el in root.iter():
            vid = el.get('{%s}id' % ANDROID_NS) or ''
            if vid.startswith(('@+id/', '@id/')) and camel(vid.split('/')[1], False) not in fields:
                fields[camel(vid.split('/')[1], False)] = (vid.split('/')[1], vtype(el), el is root, el.tag == 'include')
        rtype = 'android.view.View' if root.tag == 'merge' else vtype(root)
        names = sorted(fields)
        body = ['package %s;' % pkg, '', 'import android.view.LayoutInflater;', 'import android.view.View;',
                'import android.view.ViewGroup;', 'import androidx.annotation.NonNull;', 'import androidx.annotation.Nullable;',
                'import androidx.viewbinding.ViewBinding;', 'import %s.R;' % pkg.rsplit('.', 1)[0], '',
                '/** View binding for %s, written by tools/prepare_build.py. */' % layout,
                'public final class %s implements ViewBinding {' % cls, '  @NonNull', '  private final %s rootView;' % rtype]
        body += ['  @NonNull\n  public final %s %s;' % (fields[n][1], n) for n in names]
        body += ['', '  private %s(%s) {' % (cls, ', '.join(['@NonNull %s rootView' % rtype] + ['@NonNull %s %s' % (fields[n][1], n) for n in names])),
                 '    this.rootView = rootView;'] + ['    this.%s = %s;' % (n, n) for n in names]
        body += ['  }', '', '  @Override', '  @NonNull', '  public %s getRoot() {' % rtype, '    return rootView;', '  }', '',
                 '  @NonNull', '  public static %s inflate(@NonNull LayoutInflater inflater) {' % cls,
                 '    return inflate(inflater, null, false);', '  }', '',
                 '  @NonNull', '  public static %s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {' % cls,
                 '    View root = inflater.inflate(R.layout.%s, parent, false);' % layout,
                 '    if (attachToParent) {', '      parent.addView(root);', '    }', '    return bind(root);', '  }', '',
                 '  @NonNull', '  public static %s bind(@NonNull View rootView) {' % cls]
        body += ['    int id;', '    missingId: {'] if names else []
        for n in names:
            rid, t, is_root, inc = fields[n]
            look = 'rootView' if is_root else 'rootView.findViewById(id)'
            body += ['      id = R.id.%s;' % rid, '      View %s_ = %s;' % (n, look),
                     '      if (%s_ == null) {' % n, '        break missingId;', '      }',
                     '      %s %s = %s;' % (t, n, ('%s.bind(%s_)' if inc else '(%s) %s_') % (t, n))]
        body += ['      return new %s(%s);' % (cls, ', '.join(['(%s) rootView' % rtype] + names))]
        body += ['    }', '    String missingId = rootView.getResources().getResourceName(id);',
                 '    throw new NullPointerException("Missing required view with ID: ".concat(missingId));'] if names else []
        body += ['  }', '}']
        write(os.path.join(out, pkg.replace('.', '/'), cls + '.java'), '\n'.join(body) + '\n')
        written.add(pkg.rsplit('.', 1)[0])
    return written


# ---- staged sources ---------------------------------------------------------------------------------

def staged_sources():
    patterns = []
    listing = os.path.join(ROOT, 'unbuilt-sources.txt')
    if os.path.exists(listing):
        for line in open(listing):
            line = line.split('#', 1)[0].strip()
            if line:
                patterns.append(line.rstrip('/'))
    out = os.path.join(TARGET, 'staged-src')
    shutil.rmtree(out, ignore_errors=True)
    kept = []
    for folder, _, names in os.walk(SRC):
        for name in names:
            path = os.path.join(folder, name)
            rel = os.path.relpath(path, SRC)
            if any(rel == p or rel.startswith(p + '/') or fnmatch.fnmatchcase(rel, p) for p in patterns):
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(path, dest)
            kept.append(path)
    os.makedirs(out, exist_ok=True)
    return kept


def clear_own_classes():
    """Drops the project's compiled classes, so that a moved or removed source leaves none behind."""
    for out in ('classes', 'test-classes'):
        for top in ('com/belrelia', 'com/ralrelix'):
            shutil.rmtree(os.path.join(TARGET, out, top), ignore_errors=True)


def main():
    clear_own_classes()
    main_aars = aar_list('main')
    main_names = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in aar_list('all') if os.path.basename(a) not in main_names]
    unpack_classes(main_aars, os.path.join(TARGET, 'classes'))
    unpack_classes(test_aars, os.path.join(TARGET, 'test-classes'))
    lib_res, changed = merge_library_res(main_aars)
    r_txt = link_resources(lib_res, changed, framework_apk())
    sources = staged_sources()
    write_r_classes(r_txt, main_aars, sources)
    write(os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools', 'test_config.properties'),
          'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
          % (os.path.join(TARGET, 'app.ap_'), MANIFEST, APP_PACKAGE))
    print('prepare_build: %d sources staged, %d libraries' % (len(sources), len(main_aars)))


if __name__ == '__main__':
    main()
