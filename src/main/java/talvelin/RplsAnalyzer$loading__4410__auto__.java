package talvelin;

import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * The ns form's loading step: refers clojure.core into the current namespace with
 * Compiler.LOADER bound to this class's loader.
 */
public final class RplsAnalyzer$loading__4410__auto__ extends AFunction {
    public static final Var REFER_VAR = RT.var("clojure.core", "refer");
    public static final Object CLOJURE_CORE_SYMBOL = Symbol.create(null, "clojure.core");
    final IPersistentMap __meta;

    public RplsAnalyzer$loading__4410__auto__(IPersistentMap meta) {
        this.__meta = meta;
    }

    public IPersistentMap meta() {
        return this.__meta;
    }

    public IObj withMeta(IPersistentMap meta) {
        return new RplsAnalyzer$loading__4410__auto__(meta);
    }

    public Object invoke() {
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, this.getClass().getClassLoader()));
        // The binding is popped even when refer throws.
        try {
            return ((IFn) REFER_VAR.getRawRoot()).invoke(CLOJURE_CORE_SYMBOL);
        } finally {
            Var.popThreadBindings();
        }
    }
}
