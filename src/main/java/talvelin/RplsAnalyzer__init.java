/*
 * Binds the Clojure functions behind RplsAnalyzer. Class initialization switches to namespace
 * talvelin.RplsAnalyzer inside a temporary *ns* binding, runs the namespace's loading step, then
 * attaches metadata and a function object to each of -toString and -init. The static fields hold
 * the vars, keywords and metadata values that load uses.
 */
package talvelin;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.Arrays;

/**
 * Loads namespace talvelin.RplsAnalyzer and binds only -toString and -init. The other vars stay
 * unbound, so RplsAnalyzer uses the superclass behaviour for them.
 */
public class RplsAnalyzer__init {
    public static final Var NS_VAR = (Var) RT.var("clojure.core", "ns");
    public static final Var IN_NS_VAR = (Var) RT.var("clojure.core", "in-ns");
    public static final AFn TALVELIN_NS_SYMBOL = Symbol.create(null, "talvelin.RplsAnalyzer");
    public static final Var WITH_LOADING_CONTEXT_VAR = (Var) RT.var("clojure.core", "with-loading-context");
    public static final Var FN_VAR = (Var) RT.var("clojure.core", "fn");
    public static final Var DEFN_VAR = (Var) RT.var("clojure.core", "defn");
    public static final Var TO_STRING_VAR = (Var) RT.var("talvelin.RplsAnalyzer", "-toString");
    public static final Keyword FILE_KEY = Keyword.intern(Symbol.create(null, "file"));
    public static final Keyword LINE_KEY = Keyword.intern(Symbol.create(null, "line"));
    /**
     * Source line recorded as :line metadata for -toString, alongside the file path and the
     * ([this]) arglist.
     */
    public static final Object TO_STRING_LINE = 8;
    public static final Keyword ARGLISTS_KEY = Keyword.intern(Symbol.create(null, "arglists"));
    public static final Object TO_STRING_ARGLISTS = PersistentList
            .create(Arrays.asList(new Object[]{RT.vector(new Object[]{Symbol.create(null, "this")})}));
    public static final Var INIT_VAR = (Var) RT.var("talvelin.RplsAnalyzer", "-init");
    public static final Object INIT_LINE = 10;
    /**
     * Two arities that match the two- and three-argument RplsAnalyzer constructors, whose
     * arguments pass through callInit.
     */
    public static final Object INIT_ARGLISTS = PersistentList.create(Arrays
            .asList(new Object[]{RT.vector(new Object[]{Symbol.create(null, "version"),
                    Symbol.create(null, "lang")}), RT.vector(new Object[]{Symbol.create(null, "version"),
                    Symbol.create(null, "lang"), Symbol.create(null, "stop-words")})}));

    /**
     * Switches *ns* to talvelin.RplsAnalyzer first, so the loading step and the vars below resolve in
     * that namespace.
     */
    public static void load() {
        ((IFn) IN_NS_VAR.get()).invoke(TALVELIN_NS_SYMBOL);
        new RplsAnalyzer$loading__4410__auto__(null).invoke();
        // Metadata is set before bindRoot so that withMeta can copy it onto the function object
        // stored as the root.
        TO_STRING_VAR.setMeta(
                RT.map(FILE_KEY, "talvelin/RplsAnalyzer.clj", LINE_KEY, TO_STRING_LINE, ARGLISTS_KEY, TO_STRING_ARGLISTS));
        TO_STRING_VAR.bindRoot(new RplsAnalyzer$_toString(null).withMeta(TO_STRING_VAR.meta()));
        INIT_VAR.setMeta(
                RT.map(FILE_KEY, "talvelin/RplsAnalyzer.clj", LINE_KEY, INIT_LINE, ARGLISTS_KEY, INIT_ARGLISTS));
        // Once this root is bound, callInit can construct instances; until then every RplsAnalyzer
        // constructor throws.
        INIT_VAR.bindRoot(new RplsAnalyzer$_init(null).withMeta(INIT_VAR.meta()));
    }

    static {
        // in-ns can only set *ns* while it has a thread binding, so one is pushed here and popped
        // in finally, restoring the caller's namespace even when load throws.
        clojure.lang.Compiler.pushNS();

        try {
            load();
        } finally {
            Var.popThreadBindings();
        }
    }
}
