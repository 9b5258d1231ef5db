// Runs in phase initialize (gmavenplus). Resolves the AndroidX/AAR closure the way Gradle does,
// puts each AAR's classes on the class path, links all resources with Debian's aapt v1, writes the
// app's and the libraries' R classes, and stages the sources that are in the build
// (src/main/java less build-excludes.txt; -Dwhole=true stages the whole tree).
import org.apache.maven.artifact.DefaultArtifact as MavenArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import java.nio.file.*
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

def base = project.basedir
def target = new File(project.build.directory)
def aarDir = new File(target, 'aars')
aarDir.mkdirs()
def log = { String s -> println "[aars] " + s }
def props = project.properties + session.userProperties + session.systemProperties
boolean whole = Boolean.parseBoolean(String.valueOf(props['whole'] ?: 'false'))

RepositorySystem repoSystem = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories

// ---------- 1. staging of sources ----------
def javaRoot = new File(base, 'src/main/java')
def staged = new File(target, whole ? 'staged-whole' : 'staged-src')
def patterns = []
new File(base, 'build-excludes.txt').eachLine { line ->
    def entry = line.replaceAll(/#.*/, '').trim().split(/\s+/)[0]
    if (entry) patterns << entry.replaceAll('/$', '')
}
def excluded = { String rel ->
    if (whole) return false
    patterns.any { p ->
        if (p.contains('*')) return FileSystems.default.getPathMatcher('glob:' + p).matches(Paths.get(rel))
        rel == p || rel.startsWith(p + '/')
    }
}
def wanted = [] as Set
javaRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = javaRoot.toPath().relativize(f.toPath()).toString()
    if ((rel.endsWith('.java') || rel.endsWith('.kt')) && !excluded(rel)) wanted << rel
}
if (staged.exists()) {
    // links whose source was deleted or excluded go (a dangling link is not a "file" to eachFileRecurse)
    Files.walk(staged.toPath()).withCloseable { paths ->
        paths.filter { Files.isSymbolicLink(it) || Files.isRegularFile(it, LinkOption.NOFOLLOW_LINKS) }.toList().each { f ->
            if (!wanted.contains(staged.toPath().relativize(f).toString()) || !Files.exists(f)) Files.delete(f)
        }
    }
}
wanted.each { rel ->
    def link = new File(staged, rel).toPath()
    if (!Files.exists(link, LinkOption.NOFOLLOW_LINKS)) {
        Files.createDirectories(link.parent)
        Files.createSymbolicLink(link, new File(javaRoot, rel).toPath())
    }
}
log "staged ${wanted.size()} sources into ${staged.name}"
project.compileSourceRoots.clear()
project.addCompileSourceRoot(staged.path)
if (new File(base, 'src/main/kotlin').exists()) project.addCompileSourceRoot(new File(base, 'src/main/kotlin').path)
// stand-ins for libraries that can't be had here: stubs/<name>/java (stubs/backend is test-only)
new File(base, 'stubs').eachDir { d ->
    if (d.name != 'backend' && new File(d, 'java').isDirectory()) project.addCompileSourceRoot(new File(d, 'java').path)
}
def rDir = new File(target, 'generated-sources/r')
project.addCompileSourceRoot(rDir.path)
['src/test/kotlin', 'stubs/backend/java'].each { d ->
    if (new File(base, d).exists()) project.addTestCompileSourceRoot(new File(base, d).path)
}

// ---------- 2. Gradle-style resolution of the AAR closure ----------
def cmp = { String a, String b -> new ComparableVersion(a) <=> new ComparableVersion(b) }
def cleanVersion = { String v -> v?.replaceAll(/[\[\]\(\)]/, '')?.split(',')?.find { it } }
def mavenArtifacts = project.artifacts as LinkedHashSet
def mavenJars = [:]   // ga -> artifact resolved by Maven itself
mavenArtifacts.each { if (it.type != 'aar') mavenJars["${it.groupId}:${it.artifactId}"] = it }

def descriptorCache = [:]
def descriptor = { String g, String a, String v ->
    descriptorCache.computeIfAbsent("$g:$a:$v") {
        def req = new ArtifactDescriptorRequest(new DefaultArtifact(g, a, 'pom', v), repos, null)
        repoSystem.readArtifactDescriptor(repoSession, req)
    }
}
def resolveFile = { String g, String a, String ext, String v ->
    try {
        repoSystem.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, ext, v), repos, null)).artifact.file
    } catch (Exception e) { null }
}

def closure = { List roots ->
    def selected = [:]      // ga -> version
    def constraints = [:]   // ga -> version (from dependencyManagement)
    def queue = new ArrayDeque()
    def request
    request = { String ga, String v ->
        v = cleanVersion(v)
        if (!v) return
        def cur = selected[ga]
        def c = constraints[ga]
        if (c && cmp(c, v) > 0) v = c
        if (cur == null || cmp(v, cur) > 0) { selected[ga] = v; queue << ga }
    }
    roots.each { request("${it.groupId}:${it.artifactId}", it.version) }
    while (queue) {
        def ga = queue.poll()
        def (g, a) = ga.split(':')
        def v = selected[ga]
        def d
        try { d = descriptor(g, a, v) } catch (Exception e) { log "no pom for $ga:$v"; continue }
        d.managedDependencies.each { md ->
            def mga = "${md.artifact.groupId}:${md.artifact.artifactId}"
            def mv = cleanVersion(md.artifact.version)
            if (!mv) return
            if (!constraints[mga] || cmp(mv, constraints[mga]) > 0) constraints[mga] = mv
            if (selected.containsKey(mga)) request(mga, mv)
        }
        d.dependencies.each { dep ->
            if (dep.optional || !(dep.scope in ['compile', 'runtime', ''])) return
            request("${dep.artifact.groupId}:${dep.artifact.artifactId}", dep.artifact.version)
        }
        // a Kotlin-multiplatform root and its -android / -jvm part stay at one version
        [ga.replaceAll(/-(android|jvm)$/, '')].plus(['-android', '-jvm'].collect { ga + it }).each { other ->
            if (other != ga && selected.containsKey(other) && cmp(v, selected[other]) > 0) request(other, v)
        }
    }
    selected
}

def hasClasses = { File jar ->
    new ZipFile(jar).withCloseable { z -> z.entries().any { it.name.endsWith('.class') && !it.name.startsWith('META-INF/') } }
}
def aarHandler = new DefaultArtifactHandler('aar')
aarHandler.addedToClasspath = true
aarHandler.extension = 'jar'
aarHandler.language = 'java'
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true

def libs = []   // [ga, version, dir] of every AAR, in resolution order
def newArtifacts = new LinkedHashSet()
def addClosure = { List roots, String scope ->
    def sel = closure(roots)
    sel.each { ga, v ->
        def (g, a) = ga.split(':')
        if (mavenArtifacts.any { it.groupId == g && it.artifactId == a && it.type != 'aar' }) {
            def mine = mavenJars[ga]
            if (mine && cmp(v, mine.version) > 0) log "WARN $ga: the pom has ${mine.version}, a library wants $v"
            return
        }
        if (newArtifacts.any { it.groupId == g && it.artifactId == a }) return
        def aar = resolveFile(g, a, 'aar', v)
        File jar = null
        if (aar) {
            def dir = new File(aarDir, "$g-$a-$v")
            if (!new File(dir, '.done').exists()) {
                dir.deleteDir(); dir.mkdirs()
                new ZipFile(aar).withCloseable { z ->
                    z.entries().each { e ->
                        if (e.directory) return
                        def out = new File(dir, e.name)
                        out.parentFile.mkdirs()
                        out.withOutputStream { os -> os << z.getInputStream(e) }
                    }
                }
                new File(dir, '.done').text = ''
            }
            libs << [ga, v, dir]
            jar = new File(dir, 'classes.jar')
            if (new File(dir, 'libs').exists()) new File(dir, 'libs').eachFileMatch(~/.*\.jar/) { extra ->
                def x = new MavenArtifact(g, a + '-' + extra.name.replace('.jar', ''), v, scope, 'aar', null, aarHandler)
                x.file = extra
                newArtifacts << x
            }
        } else {
            jar = resolveFile(g, a, 'jar', v)
        }
        if (jar == null || !jar.exists() || !hasClasses(jar)) return
        def art = new MavenArtifact(g, a, v, scope, aar ? 'aar' : 'jar', null, aar ? aarHandler : jarHandler)
        art.file = jar
        newArtifacts << art
    }
}
def directAars = mavenArtifacts.findAll { it.type == 'aar' }
addClosure(directAars.findAll { it.scope != 'test' } as List, 'compile')
addClosure(directAars.findAll { it.scope == 'test' } as List, 'test')
mavenArtifacts.removeAll(directAars)
mavenArtifacts.addAll(newArtifacts)
project.resolvedArtifacts = mavenArtifacts   // each mojo filters these again by its scope
new File(aarDir, 'closure.txt').text = newArtifacts.collect { "${it.groupId}:${it.artifactId}:${it.version} ${it.type} ${it.scope}" }.sort().join('\n') + '\n'
new File(target, 'classpath.txt').text = mavenArtifacts.findAll { it.file && it.artifactHandler.addedToClasspath }.collect { it.file.path }.join(File.pathSeparator)
log "${newArtifacts.size()} library artifacts on the class path"

// ---------- 3. aapt v1 copies of the library resources ----------
def dbf = DocumentBuilderFactory.newInstance()
def macros = [:]
libs.each { ga, v, dir ->
    def vals = new File(dir, 'res/values')
    if (!vals.exists()) return
    vals.eachFileMatch(~/.*\.xml/) { f ->
        if (!f.text.contains('<macro')) return
        def doc = dbf.newDocumentBuilder().parse(f)
        def ms = doc.getElementsByTagName('macro')
        for (int i = 0; i < ms.length; i++) macros[ms.item(i).getAttribute('name')] = ms.item(i).textContent.trim()
    }
}
def inlineMacros = { String s ->
    s.contains('@macro/') ? s.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros[n] ?: all } : s
}
def writeDoc = { doc, File out ->
    def t = TransformerFactory.newInstance().newTransformer()
    out.withOutputStream { os -> t.transform(new DOMSource(doc), new StreamResult(os)) }
}
def fixValues = { File src, File out ->
    def text = inlineMacros(src.text)
    if (!(text =~ /<id |<font |<macro|<declare-styleable|%<\/dimen>|<dimen[^>]*>[^<]*%/)) { out.text = text; return }
    def doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes('UTF-8')))
    def root = doc.documentElement
    def kids = (0..<root.childNodes.length).collect { root.childNodes.item(it) }.findAll { it.nodeType == 1 }
    kids.each { el ->
        switch (el.tagName) {
            case 'macro': root.removeChild(el); break
            case 'id':
            case 'font':
                def item = doc.createElement('item')
                item.setAttribute('type', el.tagName); item.setAttribute('name', el.getAttribute('name'))
                item.textContent = el.textContent.trim()
                root.replaceChild(item, el); break
            case 'dimen':
                if (el.textContent.trim().endsWith('%')) {
                    def item = doc.createElement('item')
                    item.setAttribute('type', 'dimen'); item.setAttribute('format', 'fraction')
                    item.setAttribute('name', el.getAttribute('name')); item.textContent = el.textContent.trim()
                    root.replaceChild(item, el)
                }
                break
            case 'declare-styleable':
                def seen = [] as Set
                def attrs = (0..<el.childNodes.length).collect { el.childNodes.item(it) }.findAll { it.nodeType == 1 }
                attrs.each { at ->
                    def n = at.getAttribute('name')
                    if (!seen.add(n)) el.removeChild(at)
                    else if (n.startsWith('android:')) at.removeAttribute('format')
                }
                break
        }
    }
    writeDoc(doc, out)
}
libs.each { ga, v, dir ->
    def res = new File(dir, 'res')
    def out = new File(dir, 'res-aapt1')
    if (!res.exists() || new File(out, '.done').exists()) return
    out.deleteDir()
    res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = res.toPath().relativize(f.toPath()).toString()
        def dest = new File(out, rel)
        dest.parentFile.mkdirs()
        if (!rel.endsWith('.xml')) { Files.copy(f.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING); return }
        if (rel.startsWith('values')) { fixValues(f, dest); return }
        def text = inlineMacros(f.text)
        if (rel.startsWith('layout')) text = text.replaceAll(/"@id\//, '"@+id/')
        dest.text = text
    }
    new File(out, '.done').text = ''
}

// ---------- 4. android-ext.apk: public framework resources added after API 29 ----------
def frameworkRes = props['framework.res'] ?: '/usr/share/android-framework-res/framework-res.apk'
def extDir = new File(target, 'android-ext')
def extApk = new File(extDir, 'android-ext.apk')
def run = { List cmd, File outFile = null ->
    def pb = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true)
    def p = pb.start()
    def text = p.inputStream.text
    int rc = p.waitFor()
    if (outFile) outFile.text = text
    [rc, text]
}
if (!extApk.exists()) {
    extDir.mkdirs()
    def allJar = mavenArtifacts.find { it.artifactId == 'android-all' }?.file
    def (rc0, dump) = run(['aapt', 'dump', 'resources', frameworkRes])
    def maxIds = [:], typeCodes = [:], known = [] as Set
    dump.eachLine { l ->
        def m = l =~ /spec resource 0x(01[0-9a-f]{6}) android:([a-z^-]+)\/(\w+)/
        if (m && m[0][2] == '^attr-private') { known << "attr/${m[0][3]}"; return }
        if (m) {
            int id = Integer.parseUnsignedInt(m[0][1], 16); def t = m[0][2]
            known << "$t/${m[0][3]}"; typeCodes[t] = (id >> 16) & 0xff
            if (l.contains('flags=0x40000000') && id > (maxIds[t] ?: 0)) maxIds[t] = id
        }
    }
    def cl = new URLClassLoader([allJar.toURI().toURL()] as URL[], (ClassLoader) null)
    def xml = new StringBuilder('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    def pub = new StringBuilder()
    def kinds = [attr: { n -> "<attr name=\"$n\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>" },
                 color: { n -> "<color name=\"$n\">#ff000000</color>" }, string: { n -> "<string name=\"$n\">$n</string>" },
                 id: { n -> "<item type=\"id\" name=\"$n\"/>" }, bool: { n -> "<bool name=\"$n\">false</bool>" },
                 dimen: { n -> "<dimen name=\"$n\">0dp</dimen>" }, integer: { n -> "<integer name=\"$n\">0</integer>" },
                 drawable: { n -> "<drawable name=\"$n\">#00000000</drawable>" }]
    kinds.each { type, make ->
        def c
        try { c = cl.loadClass('android.R$' + type) } catch (Exception e) { return }
        c.fields.each { fld ->
            if (fld.type != int.class) return
            int id = fld.getInt(null)
            if (Integer.compareUnsigned(id, maxIds[type] ?: 0) <= 0 || known.contains("$type/${fld.name}")) return
            if (typeCodes[type] != null && ((id >> 16) & 0xff) != typeCodes[type]) return
            xml << make(fld.name) << '\n'
            pub << "<public type=\"$type\" name=\"${fld.name}\" id=\"0x${Integer.toHexString(id)}\"/>\n"
        }
    }
    xml << pub << '</resources>\n'
    new File(extDir, 'res/values').mkdirs()
    new File(extDir, 'res/values/ext.xml').text = xml.toString()
    new File(extDir, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    def (rc, out) = run(['aapt', 'package', '-f', '-x', '-M', new File(extDir, 'AndroidManifest.xml'), '-S', new File(extDir, 'res'),
                         '-I', frameworkRes, '-F', extApk])
    if (rc != 0) throw new IllegalStateException("android-ext failed:\n" + out)
}

// ---------- 5. aapt link ----------
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appRes = new File(base, 'src/main/res')
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '--min-sdk-version', '24', '--target-sdk-version', '34', '--max-res-version', props['aapt.maxResVersion'] ?: '99',
           '-M', manifest, '-I', frameworkRes, '-I', extApk, '-J', rDir, '-F', apk, '--output-text-symbols', target]
if (appRes.exists()) cmd += ['-S', appRes]
libs.each { ga, v, dir -> if (new File(dir, 'res-aapt1').exists()) cmd += ['-S', new File(dir, 'res-aapt1')] }
if (new File(base, 'src/main/assets').exists()) cmd += ['-A', new File(base, 'src/main/assets')]
def cmdLine = cmd.join(' ')
def stamp = new File(aarDir, 'aapt-cmd.txt')
long newest = [manifest, appRes].findAll { it.exists() }.collect { f ->
    long m = f.lastModified(); if (f.directory) f.eachFileRecurse { m = Math.max(m, it.lastModified()) }; m
}.max()
if (!apk.exists() || stamp.text != cmdLine || newest > apk.lastModified() || !new File(target, 'R.txt').exists()) {
    rDir.deleteDir(); rDir.mkdirs()
    // R values may move: classes compiled against the old ones (constants are inlined) must go
    new File(target, 'classes').deleteDir(); new File(target, 'test-classes').deleteDir()
    def (rc, out) = run(cmd)
    out = out.readLines().findAll { !(it =~ /beyond type entryCount|larger than entry count|Package not found for resource #01|entry count inconsistent|ANDROID_AAPT_IGNORE|nothing matches overlay file|^\s*$/) }.join('\n')
    if (out) println out
    if (rc != 0) { apk.delete(); throw new IllegalStateException('aapt failed') }
    stamp.text = cmdLine

    // ---------- 6. library R classes from each AAR's R.txt, values from the app's R.txt ----------
    def values = [:]
    new File(target, 'R.txt').eachLine { l ->
        def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
        if (m) values["${m[0][2]} ${m[0][3]}"] = m[0][4]
    }
    def byPackage = [:].withDefault { [:].withDefault { new LinkedHashMap() } }
    libs.each { ga, v, dir ->
        def rtxt = new File(dir, 'R.txt')
        def mf = new File(dir, 'AndroidManifest.xml')
        if (!rtxt.exists() || !mf.exists()) return
        def pkg = (mf.text =~ /package="([^"]+)"/)[0][1]
        rtxt.eachLine { l ->
            def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) /
            if (m) byPackage[pkg][m[0][2]][m[0][3]] = m[0][1]
        }
    }
    byPackage.each { pkg, types ->
        if (pkg == project.properties['android.package']) return
        def sb = new StringBuilder("package $pkg;\n\npublic final class R {\n")
        types.each { type, names ->
            sb << "  public static final class $type {\n"
            names.each { name, kind ->
                def val = values["$type $name"]
                if (kind == 'int[]') sb << "    public static final int[] $name = ${val ?: '{ }'};\n"
                else sb << "    public static final int $name = ${val ?: '0'};\n"
            }
            sb << "  }\n"
        }
        sb << "}\n"
        def f = new File(rDir, pkg.replace('.', '/') + '/R.java')
        f.parentFile.mkdirs()
        f.text = sb.toString()
    }
    // the app's own voice-talk library (src/main/java/com/valmevo/talk) reads the app's resources
    // through its own package's R, as a library module would
    def appR = new File(rDir, project.properties['android.package'].replace('.', '/') + '/R.java')
    def talkR = new File(rDir, 'com/valmevo/talk/R.java')
    talkR.parentFile.mkdirs()
    talkR.text = appR.text.replaceFirst(/package [\w.]+;/, 'package com.valmevo.talk;')
    log "aapt linked ${libs.size()} libraries; R for ${byPackage.size()} packages"
}
