#!/usr/bin/env python3
"""Compiles the whole of src/main/java, ignoring build-excludes.txt, and writes the compilers'
errors grouped by folder to target/whole-tree-errors.txt (Kotlin errors from kotlinc, Java errors
from javac; a Java error that only names a class declared in Kotlin is left out, since javac
can't see Kotlin sources). Run from the project root: python3 build/whole-tree.py"""
import collections, glob, os, re, subprocess, sys

os.environ.setdefault("MAVEN_OPTS", "-Xmx12g -Xss8m")
log = subprocess.run(["mvn", "-q", "-B", "compile", "-Dwhole=true"], capture_output=True, text=True)
out = re.sub(r"\x1b\[[0-9;]*m", "", log.stdout + log.stderr)
open("target/whole-tree.log", "w").write(out)
staged = os.path.abspath("target/staged-whole") + "/"
errors = collections.defaultdict(list)

def add(path, line, msg):
    rel = path.replace(staged, "").replace(os.path.abspath("src/main/java") + "/", "")
    errors[os.path.dirname(rel)].append(f"{os.path.basename(rel)}:{line}: {msg.strip()}")

for m in re.finditer(r"^(?:\[ERROR\] |e: )file://(\S+?\.kt):(\d+):\d+ (.*)$", out, re.M):
    add(m.group(1), m.group(2), m.group(3))

kotlin_classes = set()
java_files = []
for d, _, files in os.walk(staged):
    for f in files:
        p = os.path.join(d, f)
        if f.endswith(".java"):
            java_files.append(p)
        elif f.endswith(".kt"):
            kotlin_classes.update(re.findall(r"^\s*(?:[a-z]+\s+)*(?:class|object|interface)\s+(\w+)",
                                             open(p, encoding="utf-8", errors="replace").read(), re.M))
open("target/whole-javac-files.txt", "w").write("\n".join(java_files))
cp = open("target/classpath.txt").read().strip()
jc = subprocess.run(["javac", "-proc:none", "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "1000000",
                     "-d", "target/whole-javac", "-cp", cp + ":target/generated-sources/r",
                     "-sourcepath", ":".join([staged, "target/generated-sources/r"] + sorted(glob.glob("stubs/*/java"))), "@target/whole-javac-files.txt"],
                    capture_output=True, text=True)
lines = jc.stderr.splitlines()
for i, l in enumerate(lines):
    m = re.match(r"^(/\S+\.java):(\d+): error: (.*)$", l)
    if not m:
        continue
    msg = m.group(3)
    detail = " ".join(x.strip() for x in lines[i + 1:i + 5] if re.match(r"\s+(symbol|location):", x))
    sym = re.search(r"symbol:\s+(?:class|variable|method)\s+(\w+)", detail)
    if msg.startswith("cannot find symbol") and sym and sym.group(1) in kotlin_classes:
        continue
    if msg.startswith("package") and msg.endswith("does not exist"):
        pkg = msg.split()[1]
        if os.path.isdir(staged + pkg.replace(".", "/")):
            continue
    add(m.group(1), m.group(2), msg + (" (" + detail + ")" if detail else ""))

total = sum(len(v) for v in errors.values())
with open("target/whole-tree-errors.txt", "w") as f:
    f.write(f"{total} errors in {len(errors)} folders (Kotlin: kotlinc; Java: javac, errors that only name Kotlin classes left out)\n")
    for folder in sorted(errors, key=lambda k: (-len(errors[k]), k)):
        f.write(f"\n## {folder} ({len(errors[folder])})\n")
        f.writelines(e + "\n" for e in sorted(set(errors[folder])))
print(f"target/whole-tree-errors.txt: {total} errors in {len(errors)} folders")
