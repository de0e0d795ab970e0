package talvelin;

import clojure.lang.AFunction;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.RT;

/**
 * -init: passes the superclass arguments on as they came, and keeps the Snowball language name
 * as the state that lands in env.
 */
public final class RplsAnalyzer$_init extends AFunction {
    final IPersistentMap __meta;

    public RplsAnalyzer$_init(IPersistentMap meta) {
        this.__meta = meta;
    }

    public IPersistentMap meta() {
        return this.__meta;
    }

    public IObj withMeta(IPersistentMap meta) {
        return new RplsAnalyzer$_init(meta);
    }

    // [version lang] returns [[version lang] lang]
    public Object invoke(Object version, Object lang) {
        return RT.vector(new Object[]{RT.vector(new Object[]{version, lang}), lang});
    }

    // [version lang stop-words] returns [[version lang stop-words] lang]
    public Object invoke(Object version, Object lang, Object stopWords) {
        return RT.vector(new Object[]{RT.vector(new Object[]{version, lang, stopWords}), lang});
    }
}
