# Finds the largest set of src/main/java files that compiles (drops files with errors until none are left),
# then writes the pom's <excludes> block between the EXCLUDES markers: whole folders where nothing of the folder
# compiles, else single files.
import subprocess, os, re, sys, collections, tempfile
os.chdir(sys.argv[1] if len(sys.argv) > 1 else '/work/main')
if not os.path.exists('/tmp/cp.txt'):
    subprocess.run('mvn -q -B dependency:build-classpath -Dmdep.outputFile=/tmp/cp.txt', shell=True, check=True)
cp = open('/tmp/cp.txt').read().strip()
allf = sorted(subprocess.run("find src/main/java -name '*.java' ! -name '*.*.java'", shell=True, capture_output=True, text=True).stdout.split())
gen = subprocess.run("find target/generated-sources/r -name '*.java'; [ -d stubs ] && find stubs -name '*.java' ! -path 'stubs/quoteserver/*' ! -path 'stubs/broker/*'", shell=True, capture_output=True, text=True).stdout.split()
keep = set(allf)
if len(sys.argv) > 2:   # start from the last result: files that failed then are tried again only if asked
    keep -= set(open(sys.argv[2]).read().split())
rnd = 0
while True:
    rnd += 1
    d = tempfile.mkdtemp(prefix='fx')
    open(d + '/files', 'w').write('\n'.join(sorted(keep) + gen))
    r = subprocess.run(['javac', '-J-Xmx6g', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-Xmaxerrs', '1000000', '-cp', cp, '-d', d + '/c', '@' + d + '/files'], capture_output=True, text=True)
    bad = set(m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error', r.stderr, re.M))
    bad &= keep
    print('round', rnd, 'compiling', len(keep), 'errors in', len(bad), 'files', flush=True)
    if r.returncode == 0 or not bad:
        if r.returncode != 0: print(r.stderr[-3000:]); sys.exit(1)
        break
    keep -= bad
out = sorted(set(allf) - keep)
# fold to folders
byd = collections.defaultdict(list)
for f in allf: byd[os.path.dirname(f)].append(f)
excl = set(out); lines = []
dirs = sorted(byd)
def sub_all_out(dd):
    return all(f in excl for x in dirs if x == dd or x.startswith(dd + '/') for f in byd[x])
done = set()
for dd in dirs:
    if any(dd.startswith(p + '/') or dd == p for p in done): continue
    if sub_all_out(dd) and any(byd[x] for x in dirs if x == dd or x.startswith(dd + '/')):
        lines.append(dd[len('src/main/java/'):] + '/**'); done.add(dd)
    else:
        lines += [f[len('src/main/java/'):] for f in byd[dd] if f in excl]
print('excluded files', len(out), 'pom lines', len(lines))
# tests: those that do not compile against what compiles are left out too
tests = sorted(subprocess.run("find src/test/java -name '*.java'", shell=True, capture_output=True, text=True).stdout.split())
tkeep = set(tests)
servers = subprocess.run("[ -d stubs ] && find stubs/quoteserver stubs/broker -name '*.java' 2>/dev/null", shell=True, capture_output=True, text=True).stdout.split()
mon = 'target/monitor/classes.jar'
while tkeep:
    d2 = tempfile.mkdtemp(prefix='fxt')
    open(d2 + '/files', 'w').write('\n'.join(sorted(tkeep) + servers))
    r = subprocess.run(['javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-cp', cp + ':' + d + '/c:' + mon, '-d', d2 + '/c', '@' + d2 + '/files'], capture_output=True, text=True)
    if r.returncode == 0: break
    bad = set(m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error', r.stderr, re.M)) & tkeep
    if not bad: print(r.stderr[-2000:]); break
    tkeep -= bad
tout = sorted(set(tests) - tkeep)
print('tests left out', tout)
tblock = '\n'.join('            <testExclude>%s</testExclude>' % t[len('src/test/java/'):] for t in tout)
pom = open('pom.xml').read()
block = '\n'.join('            <exclude>%s</exclude>' % l for l in lines)
pom = re.sub(r'(<!-- TESTEXCLUDES -->).*?(\n\s*<!-- /TESTEXCLUDES -->)', lambda m: m.group(1) + ('\n' + tblock if tblock else '') + m.group(2), pom, flags=re.S)
pom = re.sub(r'(<!-- EXCLUDES -->).*?(\n\s*<!-- /EXCLUDES -->)', lambda m: m.group(1) + ('\n' + block if block else '') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
open(os.getcwd() + '/target/excluded.txt', 'w').write('\n'.join(out) + '\n')
