#!/usr/bin/env python3
"""Layout check: a listener on an empty container, and a literal placeholder text left visible.

For each built Java file (src/main/java less build/out.txt), the ids it gives a click listener and no image
(findViewById(..).setOnClickListener, a field or variable found by id and given one, or a
`case R.id.x` / `== R.id.x` in a click handler), looked up in the layouts the file names:
  empty   the clicked view, shown at start, is a plain View or a container with no child, text or image:
          no label, no area
  text    a literal android:text (not @string/...) on a view that is not gone, nor inside a gone parent:
          a label takes its string resource; what the code fills starts empty; what it shows only in some
          cases starts gone.
Usage: python3 build/layoutcheck.py [LAYOUT...]  (no names: every layout; exit 1 if any is found)
Run in the project root.
"""
import glob, os, re, sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
out = set(l.strip() for l in open('build/out.txt', encoding='utf-8') if l.strip() and not l.startswith('#'))
FIND = r'(?:\([\w.<>]+\)\s*)?\(?[\w.()]*?findViewById\([\w.]*?R\.id\.(\w+)\)\)?'
clicked = {}  # layout -> ids clicked by a file that names it
for path in glob.glob('src/main/java/**/*.java', recursive=True):
    if os.path.relpath(path, 'src/main/java') in out:
        continue
    src = open(path, encoding='utf-8', errors='replace').read()
    if 'R.id.' not in src or 'R.layout.' not in src:
        continue
    ids = set(re.findall(FIND + r'\s*\.setOnClickListener', src))
    drawn = set(re.findall(FIND + r'\s*\.setImage\w*\(', src))
    for var, vid in re.findall(r'(\w+)\s*=\s*' + FIND, src):
        if re.search(r'\b' + var + r'\s*\.setOnClickListener\(', src):
            ids.add(vid)
        if re.search(r'\b' + var + r'\s*\.setImage\w*\(', src):
            drawn.add(vid)
    if re.search(r'void onClick\(', src):
        ids |= set(re.findall(r'(?:case|==)\s*[\w.]*?R\.id\.(\w+)', src))
    ids -= drawn
    for lay in set(re.findall(r'R\.layout\.(\w+)', src)):
        clicked.setdefault(lay, set()).update(ids)

CONTAINER = re.compile(r'(^View|Layout|Group|ScrollView|CardView|ImageView)$')
def check(name, path):
    found = []
    try:
        root = ET.parse(path).getroot()
    except ET.ParseError as e:
        return ['%s: unreadable: %s' % (name, e)]
    def walk(el, gone):
        gone = gone or el.get(A + 'visibility') == 'gone'
        vid = (el.get(A + 'id') or '').split('/')[-1]
        text = el.get(A + 'text')
        if text and not text.startswith(('@', '?')) and not gone:
            found.append('%s: text "%s" (%s%s)' % (name, text, el.tag.split('.')[-1], ' id/' + vid if vid else ''))
        if vid in clicked.get(name, ()) and not gone and len(el) == 0 and CONTAINER.search(el.tag.split('.')[-1]) \
                and not any(el.get(A + k) for k in ('text', 'src', 'hint')):
            found.append('%s: empty clicked %s id/%s' % (name, el.tag.split('.')[-1], vid))
        for c in el:
            walk(c, gone)
    walk(root, False)
    return found

names = [n for n in sys.argv[1:] if os.path.exists('src/main/res/layout/%s.xml' % n)] if sys.argv[1:] else sorted(os.path.basename(p)[:-4] for p in glob.glob('src/main/res/layout/*.xml'))
found = [f for n in names for f in check(n, 'src/main/res/layout/%s.xml' % n)]
print('\n'.join(found))
print('%d finding(s) in %d layout(s)' % (len(found), len(names)), file=sys.stderr)
sys.exit(1 if found else 0)
