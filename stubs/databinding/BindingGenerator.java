// Stand-in for the data-binding compiler (not served): a build tool, not app code. It reads the layouts in their
// processed data-binding form (root android:tag="layout/<name>_0", bound views android:tag="binding_N") and writes
// what the compiler would generate from them: the abstract <Name>Binding and <Name>BindingImpl classes,
// androidx.databinding.DataBinderMapperImpl and androidx.databinding.DataBindingComponent. A class that the source
// tree already holds is never generated; for a given Impl only its abstract class is made, matching its constructor.
// Usage: java stubs/databinding/BindingGenerator.java <resDir> <srcMainJavaDir> <outDir>  (outDir is cleared first)
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BindingGenerator {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final String STUDIO = "com.studio.movies.debug";
    static final String BRAMENO = "brameno.library";
    static final Set<String> BRAMENO_LAYOUTS = Set.of("chip_action_outline", "chip_choice", "fragment_donations",
            "fragment_play_billing", "fragment_webview", "item_billing_product", "item_donation",
            "layout_toolbar_single", "layout_webview_toolbar", "layout_webview_content");
    static final Set<String> ANDROID_VIEW = Set.of("View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView");
    static final Set<String> SKIPPED = Set.of("requestFocus", "tag", "fragment", "merge");

    /** A view (or an include) the binding reaches: found by tag, by id, or through sIncludes. */
    static class Target {
        Element el;
        String type;        // view class, or the included layout's binding class (qualified)
        String id;          // resource id name, or null
        String idRef;       // R.id.x / android.R.id.x
        String field;       // public field name, or null
        String include;     // included layout name, or null
        int index = -1;
        int parentIndex = -1; // for includes: index of the tagged parent view, -1 if reached by id instead
    }

    static class Layout {
        String name, pkg, cls;
        final List<Target> targets = new ArrayList<>(); // root first, then document order
        int count;
        boolean givenBinding, givenImpl;
        String implSource;

        String rClass() { return pkg.substring(0, pkg.lastIndexOf('.')) + ".R"; }
        String bindingType() { return pkg + "." + cls; }
    }

    static final Map<String, Layout> layouts = new TreeMap<>();
    static int warnings;

    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: BindingGenerator <resDir> <srcMainJavaDir> <outDir>");
            System.exit(2);
        }
        Path res = Path.of(args[0]), src = Path.of(args[1]), out = Path.of(args[2]).toAbsolutePath().normalize();
        if (src.toAbsolutePath().normalize().startsWith(out) || res.toAbsolutePath().normalize().startsWith(out)) {
            throw new IllegalArgumentException("outDir must not hold the sources: " + out);
        }
        Path layoutDir = res.resolve("layout");
        if (Files.isDirectory(layoutDir)) {
            try (Stream<Path> files = Files.list(layoutDir)) {
                for (Path f : files.filter(p -> p.toString().endsWith(".xml")).sorted().toList()) read(f, src);
            }
        }
        for (Layout l : layouts.values()) number(l);
        clear(out);
        int n = 0;
        for (Layout l : layouts.values()) {
            if (!l.givenBinding) {
                write(out, l.pkg, l.cls, l.givenImpl ? bindingForGivenImpl(l) : binding(l.cls, l, fields(l)));
                n++;
            }
            if (!l.givenImpl) {
                write(out, l.pkg, l.cls + "Impl", impl(l));
                n++;
            }
        }
        write(out, "androidx.databinding", "DataBinderMapperImpl", mapper());
        write(out, "androidx.databinding", "DataBindingComponent", "package androidx.databinding;\n\n"
                + "/** Generated: holds no instance binding adapters, so it has no getters. */\n"
                + "public interface DataBindingComponent {\n}\n");
        System.out.println("BindingGenerator: " + layouts.size() + " binding layouts, " + n + " classes generated, "
                + warnings + " warnings");
    }

    static void warn(Layout l, String msg) {
        warnings++;
        System.err.println("WARN " + l.name + ".xml: " + msg);
    }

    // ---------------------------------------------------------------- reading

    static void read(Path f, Path src) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Element root = dbf.newDocumentBuilder().parse(f.toFile()).getDocumentElement();
        String name = f.getFileName().toString().replaceFirst("\\.xml$", "");
        String tag = root.getAttributeNS(ANDROID, "tag");
        if (!tag.startsWith("layout/")) return;
        Layout l = new Layout();
        l.name = name;
        if (!tag.equals("layout/" + name + "_0")) {
            warn(l, "root tag '" + tag + "' should be 'layout/" + name + "_0'; skipped");
            return;
        }
        l.pkg = (BRAMENO_LAYOUTS.contains(name) ? BRAMENO : STUDIO) + ".databinding";
        l.cls = upper(camel(name)) + "Binding";
        Path dir = src.resolve(l.pkg.replace('.', '/'));
        l.givenBinding = Files.exists(dir.resolve(l.cls + ".java"));
        Path implFile = dir.resolve(l.cls + "Impl.java");
        l.givenImpl = Files.exists(implFile);
        if (l.givenImpl) l.implSource = Files.readString(implFile, StandardCharsets.UTF_8);
        Target r = target(l, root);
        r.index = 0;
        l.targets.add(r);
        collect(l, root);
        layouts.put(name, l);
    }

    static void collect(Layout l, Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element e) || SKIPPED.contains(e.getTagName())) continue;
            Target t = target(l, e);
            if (e.getTagName().equals("include")) {
                if (t.id != null) {
                    t.include = e.getAttribute("layout").replaceFirst("^@layout/", "");
                    l.targets.add(t);
                }
                continue;
            }
            String tag = e.getAttributeNS(ANDROID, "tag");
            if (tag.matches("binding_\\d+")) t.index = Integer.parseInt(tag.substring(8));
            if (t.index >= 0 || t.id != null) l.targets.add(t);
            collect(l, e);
        }
    }

    static Target target(Layout l, Element e) {
        Target t = new Target();
        t.el = e;
        String cls = e.getTagName().equals("view") ? e.getAttribute("class") : e.getTagName();
        t.type = cls.contains(".") ? cls : (ANDROID_VIEW.contains(cls) ? "android.view." : cls.equals("WebView")
                ? "android.webkit." : "android.widget.") + cls;
        String id = e.getAttributeNS(ANDROID, "id");
        Matcher m = Pattern.compile("@\\+?(android:)?id/(.+)").matcher(id);
        if (m.matches()) {
            t.id = m.group(2);
            t.idRef = (m.group(1) != null ? "android.R" : "R") + ".id." + t.id;
            t.field = camel(t.id);
        } else if (!id.isEmpty()) {
            warn(l, "unreadable android:id '" + id + "'");
        }
        return t;
    }

    /** Index numbering: root 0, binding_N at N, then the remaining id'd views and includes in document order. */
    static void number(Layout l) {
        for (Target t : new ArrayList<>(l.targets)) {
            if (t.include == null) continue;
            Layout inc = layouts.get(t.include);
            if (inc == null) {
                warn(l, "include '" + t.include + "' is not a binding layout (root needs tag layout/"
                        + t.include + "_0); field " + t.field + " left out");
                l.targets.remove(t);
                continue;
            }
            t.type = inc.bindingType();
            Node p = t.el.getParentNode();
            for (Target o : l.targets) if (o.el == p && (o.index == 0 || hasBindingTag(o))) t.parentIndex = o.index;
        }
        int max = 0;
        for (Target t : l.targets) max = Math.max(max, t.index);
        for (Target t : l.targets) if (t.index < 0) t.index = ++max;
        l.count = max + 1;
        Map<String, Target> seen = new TreeMap<>();
        for (Target t : l.targets) {
            if (t.field != null && seen.put(t.field, t) != null) warn(l, "id " + t.id + " is used twice");
        }
        if (l.givenImpl) checkGivenImpl(l);
    }

    static boolean hasBindingTag(Target t) {
        return t.el.getAttributeNS(ANDROID, "tag").startsWith("binding_");
    }

    /** Public fields of a generated binding, in field-name order. */
    static List<Target> fields(Layout l) {
        List<Target> f = new ArrayList<>();
        for (Target t : l.targets) if (t.field != null && f.stream().noneMatch(o -> o.field.equals(t.field))) f.add(t);
        f.sort(Comparator.comparing(t -> t.field));
        return f;
    }

    // ---------------------------------------------------------------- given Impl files

    static final Pattern CAST = Pattern.compile("\\(([\\w.]+)\\) bindings\\[(\\d+)]");
    static final Pattern PUT = Pattern.compile("sViewsWithIds\\.put\\(R\\.id\\.(\\w+), (\\d+)\\)");

    /** The casts of the given Impl's super(...) call: the abstract class's constructor, in order. */
    static List<String[]> superCasts(Layout l) {
        String s = l.implSource;
        int from = s.indexOf("super(bindingComponent, root,");
        String call = s.substring(from, s.indexOf(");", from));
        List<String[]> casts = new ArrayList<>();
        for (Matcher m = CAST.matcher(call); m.find(); ) casts.add(new String[] {m.group(1), m.group(2)});
        return casts;
    }

    /** The given Impl's id table: id name -> index. */
    static Map<String, Integer> implIds(Layout l) {
        Map<String, Integer> puts = new TreeMap<>();
        for (Matcher m = PUT.matcher(l.implSource); m.find(); ) puts.put(m.group(1), Integer.parseInt(m.group(2)));
        return puts;
    }

    /** A given Impl finds its views by id and tag, so the layout must hold those ids, tags and view classes. */
    static void checkGivenImpl(Layout l) {
        Map<String, Integer> puts = implIds(l);
        for (String id : puts.keySet()) {
            if (l.targets.stream().noneMatch(t -> id.equals(t.id) && !hasBindingTag(t))) {
                warn(l, "the given Impl finds @id/" + id + ", which no untagged view of the layout has");
            }
        }
        for (String[] cast : superCasts(l)) {
            Target t = byIndex(l, Integer.parseInt(cast[1]), puts);
            if (t == null) warn(l, "no view for index " + cast[1] + " that the given Impl reads");
            else if (!t.type.equals(cast[0])) warn(l, "@id/" + t.id + " is " + t.type + ", the given Impl casts it to " + cast[0]);
        }
    }

    /** The view at an index as the given Impl numbers it (its id table first, then the layout's root/tags). */
    static Target byIndex(Layout l, int index, Map<String, Integer> puts) {
        for (Target t : l.targets) if (t.id != null && Integer.valueOf(index).equals(puts.get(t.id))) return t;
        for (Target t : l.targets) if (t.index == index && (index == 0 || hasBindingTag(t))) return t;
        return null;
    }

    /** The abstract class for a given Impl: fields named from the layout, typed and ordered as the Impl passes them. */
    static String bindingForGivenImpl(Layout l) {
        Map<String, Integer> puts = implIds(l);
        List<Target> f = new ArrayList<>();
        for (String[] cast : superCasts(l)) {
            Target found = byIndex(l, Integer.parseInt(cast[1]), puts);
            Target t = new Target();
            t.type = cast[0];
            t.field = found != null && found.field != null ? found.field : "view" + cast[1];
            f.add(t);
        }
        return binding(l.cls, l, f);
    }

    // ---------------------------------------------------------------- writing

    static String binding(String cls, Layout l, List<Target> fields) {
        Map<String, String> names = new LinkedHashMap<>(); // qualified -> name used in the source
        Set<String> taken = new TreeSet<>(Set.of("LayoutInflater", "View", "ViewGroup", "NonNull", "Nullable",
                "DataBindingUtil", "ViewDataBinding", "R", cls));
        Set<String> imports = new TreeSet<>(Set.of("android.view.LayoutInflater", "android.view.View",
                "android.view.ViewGroup", "androidx.annotation.NonNull", "androidx.annotation.Nullable",
                "androidx.databinding.DataBindingUtil", "androidx.databinding.ViewDataBinding", l.rClass()));
        names.put("android.view.View", "View");
        for (Target t : fields) {
            if (names.containsKey(t.type)) continue;
            String simple = t.type.substring(t.type.lastIndexOf('.') + 1);
            if (taken.add(simple)) {
                imports.add(t.type);
                names.put(t.type, simple);
            } else {
                names.put(t.type, t.type);
            }
        }
        StringBuilder b = new StringBuilder("package " + l.pkg + ";\n\n");
        for (String i : imports) b.append("import ").append(i).append(";\n");
        b.append("\n/**\n * Generated from layout ").append(l.name).append(".xml: one public field per view the binding reaches.\n */\n");
        b.append("public abstract class ").append(cls).append(" extends ViewDataBinding {\n");
        for (Target t : fields) {
            b.append("  @NonNull\n  public final ").append(names.get(t.type)).append(' ').append(t.field).append(";\n\n");
        }
        b.append("  protected ").append(cls).append("(Object _bindingComponent, View _root, int _localFieldCount");
        for (Target t : fields) b.append(",\n      ").append(names.get(t.type)).append(' ').append(t.field);
        b.append(") {\n    super(_bindingComponent, _root, _localFieldCount);\n");
        for (Target t : fields) b.append("    this.").append(t.field).append(" = ").append(t.field).append(";\n");
        b.append("  }\n\n");
        String layoutRef = "R.layout." + l.name;
        b.append("  @NonNull\n  public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater,\n")
                .append("      @Nullable ViewGroup root, boolean attachToRoot) {\n")
                .append("    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());\n  }\n\n");
        b.append("  @Deprecated\n  @NonNull\n  public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater,\n")
                .append("      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {\n")
                .append("    return ViewDataBinding.<").append(cls).append(">inflateInternal(inflater, ").append(layoutRef)
                .append(", root, attachToRoot, component);\n  }\n\n");
        b.append("  @NonNull\n  public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater) {\n")
                .append("    return inflate(inflater, DataBindingUtil.getDefaultComponent());\n  }\n\n");
        b.append("  @Deprecated\n  @NonNull\n  public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater,\n")
                .append("      @Nullable Object component) {\n")
                .append("    return ViewDataBinding.<").append(cls).append(">inflateInternal(inflater, ").append(layoutRef)
                .append(", null, false, component);\n  }\n\n");
        b.append("  public static ").append(cls).append(" bind(@NonNull View view) {\n")
                .append("    return bind(view, DataBindingUtil.getDefaultComponent());\n  }\n\n");
        b.append("  @Deprecated\n  public static ").append(cls).append(" bind(@NonNull View view, @Nullable Object component) {\n")
                .append("    return (").append(cls).append(")bind(component, view, ").append(layoutRef).append(");\n  }\n}\n");
        return b.toString();
    }

    static String impl(Layout l) {
        String cls = l.cls + "Impl";
        List<Target> fields = fields(l);
        List<Target> includes = new ArrayList<>();
        for (Target t : fields) if (t.include != null) includes.add(t);
        Target root = l.targets.get(0);
        StringBuilder b = new StringBuilder("package " + l.pkg + ";\n\n");
        b.append("import android.util.SparseIntArray;\nimport android.view.View;\n\n")
                .append("import androidx.annotation.NonNull;\nimport androidx.annotation.Nullable;\n")
                .append("import androidx.databinding.ViewDataBinding;\n\nimport ").append(l.rClass()).append(";\n\n");
        b.append("/**\n * Generated binding for layout ").append(l.name)
                .append(".xml; it has no expressions, so the dirty flag only records a pending first bind.\n */\n");
        b.append("public class ").append(cls).append(" extends ").append(l.cls).append("  {\n\n")
                .append("    @Nullable\n    private static final ViewDataBinding.IncludedLayouts sIncludes;\n")
                .append("    @Nullable\n    private static final SparseIntArray sViewsWithIds;\n    static {\n");
        Map<Integer, List<Target>> byParent = new TreeMap<>();
        for (Target t : includes) if (t.parentIndex >= 0) byParent.computeIfAbsent(t.parentIndex, k -> new ArrayList<>()).add(t);
        if (byParent.isEmpty()) {
            b.append("        sIncludes = null;\n");
        } else {
            b.append("        sIncludes = new ViewDataBinding.IncludedLayouts(").append(l.count).append(");\n");
            for (Map.Entry<Integer, List<Target>> e : byParent.entrySet()) {
                StringBuilder names = new StringBuilder(), idx = new StringBuilder(), ids = new StringBuilder();
                for (Target t : e.getValue()) {
                    String sep = names.length() == 0 ? "" : ", ";
                    names.append(sep).append('"').append(t.include).append('"');
                    idx.append(sep).append(t.index);
                    ids.append(sep).append(layouts.get(t.include).rClass()).append(".layout.").append(t.include);
                }
                b.append("        sIncludes.setIncludes(").append(e.getKey()).append(",\n            new String[] {")
                        .append(names).append("},\n            new int[] {").append(idx)
                        .append("},\n            new int[] {").append(ids).append("});\n");
            }
        }
        List<Target> byId = new ArrayList<>();
        for (Target t : l.targets) {
            if (t.index > 0 && t.id != null && !hasBindingTag(t) && !(t.include != null && t.parentIndex >= 0)) byId.add(t);
        }
        if (byId.isEmpty()) {
            b.append("        sViewsWithIds = null;\n");
        } else {
            b.append("        sViewsWithIds = new SparseIntArray();\n");
            for (Target t : byId) b.append("        sViewsWithIds.put(").append(t.idRef).append(", ").append(t.index).append(");\n");
        }
        b.append("    }\n");
        if (root.field == null) {
            b.append("    // views\n    @NonNull\n    private final ").append(root.type).append(" rootLayout;\n");
        }
        b.append("\n    public ").append(cls).append("(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {\n")
                .append("        this(bindingComponent, root, mapBindings(bindingComponent, root, ").append(l.count)
                .append(", sIncludes, sViewsWithIds));\n    }\n");
        b.append("    private ").append(cls).append("(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {\n")
                .append("        super(bindingComponent, root, 0");
        for (Target t : fields) {
            b.append("\n            , ");
            if (t.include != null && t.parentIndex < 0) {
                // the include's parent carries no binding tag, so its root is found by id and bound on its own
                b.append(t.type).append(".bind((View) bindings[").append(t.index).append("])");
            } else {
                b.append('(').append(t.type).append(") bindings[").append(t.index).append(']');
            }
        }
        b.append("\n            );\n");
        if (root.field == null) {
            b.append("        this.rootLayout = (").append(root.type).append(") bindings[0];\n")
                    .append("        this.rootLayout.setTag(null);\n");
        } else {
            b.append("        this.").append(root.field).append(".setTag(null);\n");
        }
        for (Target t : l.targets) {
            if (t.index == 0 || !hasBindingTag(t)) continue;
            b.append(t.field != null ? "        this." + t.field : "        ((View) bindings[" + t.index + "])")
                    .append(".setTag(null);\n");
        }
        for (Target t : includes) b.append("        setContainedBinding(this.").append(t.field).append(");\n");
        b.append("        setRootTag(root);\n        invalidateAll();\n    }\n\n");
        b.append("    @Override\n    public void invalidateAll() {\n        synchronized(this) {\n")
                .append("                dirtyFlags = 0x1L;\n        }\n");
        for (Target t : includes) b.append("        ").append(t.field).append(".invalidateAll();\n");
        b.append("        requestRebind();\n    }\n\n");
        b.append("    @Override\n    public boolean hasPendingBindings() {\n        synchronized(this) {\n")
                .append("            if (dirtyFlags != 0) {\n                return true;\n            }\n        }\n");
        for (Target t : includes) {
            b.append("        if (").append(t.field).append(".hasPendingBindings()) {\n            return true;\n        }\n");
        }
        b.append("        return false;\n    }\n\n");
        b.append("    public boolean setVariable(int variableId, @Nullable Object variable)  {\n")
                .append("        // The layout declares no variables.\n        return false;\n    }\n\n");
        if (!includes.isEmpty()) {
            b.append("    @Override\n    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {\n")
                    .append("        super.setLifecycleOwner(lifecycleOwner);\n");
            for (Target t : includes) b.append("        ").append(t.field).append(".setLifecycleOwner(lifecycleOwner);\n");
            b.append("    }\n\n");
        }
        b.append("    @Override\n    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {\n")
                .append("        return false;\n    }\n\n");
        b.append("    @Override\n    protected void executeBindings() {\n        synchronized(this) {\n")
                .append("            this.dirtyFlags = 0;\n        }\n");
        for (Target t : includes) b.append("        executeBindingsOn(").append(t.field).append(");\n");
        b.append("    }\n    // dirty flag\n    private  long dirtyFlags = 0xffffffffffffffffL;\n}\n");
        return b.toString();
    }

    static String mapper() {
        StringBuilder b = new StringBuilder("package androidx.databinding;\n\nimport android.view.View;\n\n");
        b.append("/**\n * Generated: maps each data-binding layout id and root tag to its binding class.\n */\n")
                .append("public class DataBinderMapperImpl extends DataBinderMapper {\n\n")
                .append("    @Override\n    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {\n")
                .append("        Object tag = view.getTag();\n");
        for (Layout l : layouts.values()) {
            b.append("        if (layoutId == ").append(l.rClass()).append(".layout.").append(l.name).append(") {\n")
                    .append("            return \"layout/").append(l.name).append("_0\".equals(tag) ? new ")
                    .append(l.bindingType()).append("Impl(component, view) : invalid(\"").append(l.name)
                    .append("\", tag);\n        }\n");
        }
        b.append("        return null;\n    }\n\n")
                .append("    private static ViewDataBinding invalid(String layout, Object tag) {\n")
                .append("        if (tag == null) {\n            throw new RuntimeException(\"view must have a tag\");\n        }\n")
                .append("        throw new IllegalArgumentException(\"The tag for \" + layout + \" is invalid. Received: \" + tag);\n    }\n\n")
                .append("    @Override\n    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {\n")
                .append("        // No binding layout has a <merge> root.\n        return null;\n    }\n\n")
                .append("    @Override\n    public int getLayoutId(String tag) {\n")
                .append("        if (tag == null) {\n            return 0;\n        }\n        switch (tag) {\n");
        for (Layout l : layouts.values()) {
            b.append("            case \"layout/").append(l.name).append("_0\":\n                return ")
                    .append(l.rClass()).append(".layout.").append(l.name).append(";\n");
        }
        b.append("            default:\n                return 0;\n        }\n    }\n\n")
                .append("    @Override\n    public String convertBrIdToString(int id) {\n")
                .append("        return id == 0 ? \"_all\" : null;\n    }\n}\n");
        return b.toString();
    }

    // ---------------------------------------------------------------- helpers

    /** snake_case (or any non-identifier separator) to camelCase, as the compiler names fields and classes. */
    static String camel(String s) {
        StringBuilder b = new StringBuilder();
        boolean up = false;
        for (char c : s.toCharArray()) {
            if (!Character.isLetterOrDigit(c)) {
                up = b.length() > 0;
                continue;
            }
            b.append(up ? Character.toUpperCase(c) : c);
            up = false;
        }
        if (b.length() > 0) b.setCharAt(0, Character.toLowerCase(b.charAt(0)));
        return b.toString();
    }

    static String upper(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    static void clear(Path out) throws IOException {
        if (Files.exists(out)) {
            try (Stream<Path> all = Files.walk(out)) {
                for (Path p : all.sorted(Comparator.reverseOrder()).toList()) if (!p.equals(out)) Files.delete(p);
            }
        }
        Files.createDirectories(out);
    }

    static void write(Path out, String pkg, String cls, String text) throws IOException {
        Path f = out.resolve(pkg.replace('.', '/')).resolve(cls + ".java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, text, StandardCharsets.UTF_8);
    }
}
