/*
 * Gives RplsAnalyzer's text form by reading the env field of the instance passed in.
 */
package talvelin;

import clojure.lang.AFunction;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;

/**
 * -toString: names the class and its state, e.g. RplsAnalyzer(English).
 */
public final class RplsAnalyzer$_toString extends AFunction {
    final IPersistentMap __meta;

    public RplsAnalyzer$_toString(IPersistentMap meta) {
        this.__meta = meta;
    }

    public IPersistentMap meta() {
        return this.__meta;
    }

    public IObj withMeta(IPersistentMap meta) {
        return new RplsAnalyzer$_toString(meta);
    }

    /**
     * self must be an RplsAnalyzer or the cast throws; a null env prints as RplsAnalyzer(null).
     */
    public Object invoke(Object self) {
        return "RplsAnalyzer(" + ((RplsAnalyzer) self).env + ")";
    }
}
