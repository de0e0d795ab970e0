/*
 * Lucene Snowball analyzer subclass whose construction and overridable methods are delegated to
 * Clojure functions held in vars of namespace talvelin.RplsAnalyzer. Class initialization first
 * loads that namespace. Each public constructor then calls -init, passes the first element of its
 * result to the superclass constructor and keeps the second as env. Every instance method passes
 * this as the first argument to its function, followed by the method's own arguments, and converts
 * the returned value to the Java return type. main forwards command-line arguments the same way
 * but, like construction, has no fallback.
 */
package talvelin;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

import java.io.IOException;
import java.io.Reader;
import java.util.Set;

import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.snowball.SnowballAnalyzer;
import org.apache.lucene.document.Fieldable;
import org.apache.lucene.util.Version;

/**
 * Each overridable method looks up a Clojure function named after it with a leading "-" in
 * namespace talvelin.RplsAnalyzer. If that var is unbound, the method falls back to the
 * SnowballAnalyzer behaviour. The lookup happens on every call, so rebinding a var changes the
 * behaviour of existing instances too.
 */
public class RplsAnalyzer extends SnowballAnalyzer {

    /**
     * internPrivate creates each var in namespace talvelin.RplsAnalyzer if it is absent and
     * returns it, so these fields exist even before the namespace is loaded. Whether a function is
     * attached is checked on each call via isBound.
     */
    private static final Var initVar = Var.internPrivate("talvelin.RplsAnalyzer", "-init");
    private static final Var mainVar = Var.internPrivate("talvelin.RplsAnalyzer", "-main");
    private static final Var setPreviousTokenStreamVar = Var.internPrivate("talvelin.RplsAnalyzer", "-setPreviousTokenStream");
    private static final Var getPositionIncrementGapVar = Var.internPrivate("talvelin.RplsAnalyzer", "-getPositionIncrementGap");
    private static final Var getPreviousTokenStreamVar = Var.internPrivate("talvelin.RplsAnalyzer", "-getPreviousTokenStream");
    private static final Var toStringVar = Var.internPrivate("talvelin.RplsAnalyzer", "-toString");
    private static final Var getOffsetGapVar = Var.internPrivate("talvelin.RplsAnalyzer", "-getOffsetGap");
    private static final Var reusableTokenStreamVar = Var.internPrivate("talvelin.RplsAnalyzer", "-reusableTokenStream");
    private static final Var setOverridesTokenStreamMethodVar = Var.internPrivate("talvelin.RplsAnalyzer", "-setOverridesTokenStreamMethod");
    private static final Var closeVar = Var.internPrivate("talvelin.RplsAnalyzer", "-close");
    private static final Var tokenStreamVar = Var.internPrivate("talvelin.RplsAnalyzer", "-tokenStream");
    private static final Var hashCodeVar = Var.internPrivate("talvelin.RplsAnalyzer", "-hashCode");
    private static final Var cloneVar = Var.internPrivate("talvelin.RplsAnalyzer", "-clone");
    private static final Var equalsVar = Var.internPrivate("talvelin.RplsAnalyzer", "-equals");
    /**
     * Per-instance state taken from the second element of the vector returned by -init. It is
     * fixed at construction, and the Clojure functions can read it through the this they receive.
     */
    public final Object env;

    static{
        // Runs during class initialization, before any constructor, so the namespace has had the
        // chance to bind -init before callInit reads it.
        RT.var("clojure.core", "load").invoke("/talvelin/RplsAnalyzer");
    }

    public RplsAnalyzer(Version version, String name, Set stopWords) {
        // Java requires the superclass constructor call to come first, so -init is run inside the
        // this(...) argument list and its result is handed to a private constructor that unpacks
        // it.
        this(version, name, stopWords, callInit(version, name, stopWords));
    }

    // -init returns [superclass-constructor-args state]
    private RplsAnalyzer(Version version, String name, Set stopWords, Object initResult) {
        // For example, if -init returns [[v "English" #{"the"}] {:n 1}], the superclass gets v,
        // "English" and #{"the"}, and env becomes {:n 1}. The third element must be a Set here or
        // the cast fails.
        super((Version)RT.nth(RT.nth(initResult, 0), 0), (String)RT.nth(RT.nth(initResult, 0), 1), (Set)RT.nth(RT.nth(initResult, 0), 2));
        this.env = RT.nth(initResult, 1);
    }

    public RplsAnalyzer(Version version, String name, String[] stopWords) {
        this(version, name, stopWords, callInit(version, name, stopWords));
    }

    private RplsAnalyzer(Version version, String name, String[] stopWords, Object initResult) {
        // Same unpacking as the Set variant, but the third element of the argument vector must be
        // a String array.
        super((Version)RT.nth(RT.nth(initResult, 0), 0), (String)RT.nth(RT.nth(initResult, 0), 1), (String[])RT.nth(RT.nth(initResult, 0), 2));
        this.env = RT.nth(initResult, 1);
    }

    public RplsAnalyzer(Version version, String name) {
        this(version, name, callInit(version, name));
    }

    private RplsAnalyzer(Version version, String name, Object initResult) {
        // Only two superclass arguments are read, so a longer argument vector is accepted and its
        // extra elements are ignored.
        super((Version)RT.nth(RT.nth(initResult, 0), 0), (String)RT.nth(RT.nth(initResult, 0), 1));
        this.env = RT.nth(initResult, 1);
    }

    /**
     * Spreads the constructor arguments as separate parameters, so -init is called with two or
     * three arguments in the order version, name, stop words. With no function bound, construction
     * fails.
     */
    private static Object callInit(Object ... args) {
        Object initFn = initVar.isBound() ? initVar.get() : null;
        if(initFn != null) {
            return ((IFn)initFn).applyTo(RT.seq(args));
        } else {
            throw new UnsupportedOperationException("talvelin.RplsAnalyzer/-init not defined");
        }
    }

    public TokenStream reusableTokenStream(String fieldName, Reader reader) throws IOException {
        Object fn = reusableTokenStreamVar.isBound() ? reusableTokenStreamVar.get() : null;
        // The function receives this, the field name and the reader, and its result must be a
        // TokenStream or the cast fails.
        return fn != null?(TokenStream)((IFn)fn).invoke(this, fieldName, reader):super.reusableTokenStream(fieldName, reader);
    }

    public int hashCode() {
        Object fn = hashCodeVar.isBound() ? hashCodeVar.get() : null;
        if(fn != null) {
            IFn ifn = (IFn)fn;
            // intValue keeps only the low 32 bits, so a returned Long of 4294967301 yields 5.
            return ((Number)ifn.invoke(this)).intValue();
        } else {
            return super.hashCode();
        }
    }

    public int getPositionIncrementGap(String fieldName) {
        Object fn = getPositionIncrementGapVar.isBound() ? getPositionIncrementGapVar.get() : null;
        if(fn != null) {
            IFn ifn = (IFn)fn;
            // Any Number result is accepted and narrowed to an int in the same way as in hashCode.
            return ((Number)ifn.invoke(this, fieldName)).intValue();
        } else {
            return super.getPositionIncrementGap(fieldName);
        }
    }

    public void setPreviousTokenStream(Object obj) {
        Object fn = setPreviousTokenStreamVar.isBound() ? setPreviousTokenStreamVar.get() : null;
        // The function's return value is discarded, because the method returns nothing.
        if(fn != null) {
            ((IFn)fn).invoke(this, obj);
        } else {
            super.setPreviousTokenStream(obj);
        }
    }

    public TokenStream tokenStream(String fieldName, Reader reader) {
        Object fn = tokenStreamVar.isBound() ? tokenStreamVar.get() : null;
        return fn != null?(TokenStream)((IFn)fn).invoke(this, fieldName, reader):super.tokenStream(fieldName, reader);
    }

    public Object clone() throws CloneNotSupportedException {
        Object fn = cloneVar.isBound() ? cloneVar.get() : null;
        // The result is returned without a cast, so any object the function yields, including nil,
        // passes straight through.
        return fn != null?((IFn)fn).invoke(this):super.clone();
    }

    public void close() {
        Object fn = closeVar.isBound() ? closeVar.get() : null;
        if(fn != null) {
            ((IFn)fn).invoke(this);
        } else {
            super.close();
        }
    }

    public String toString() {
        Object fn = toStringVar.isBound() ? toStringVar.get() : null;
        return fn != null?(String)((IFn)fn).invoke(this):super.toString();
    }

    public Object getPreviousTokenStream() {
        Object fn = getPreviousTokenStreamVar.isBound() ? getPreviousTokenStreamVar.get() : null;
        return fn != null?((IFn)fn).invoke(this):super.getPreviousTokenStream();
    }

    public boolean equals(Object other) {
        Object fn = equalsVar.isBound() ? equalsVar.get() : null;
        if(fn != null) {
            IFn ifn = (IFn)fn;
            // The function must return a java.lang.Boolean; any other value fails the cast.
            return ((Boolean)ifn.invoke(this, other)).booleanValue();
        } else {
            return super.equals(other);
        }
    }

    public int getOffsetGap(Fieldable field) {
        Object fn = getOffsetGapVar.isBound() ? getOffsetGapVar.get() : null;
        if(fn != null) {
            IFn ifn = (IFn)fn;
            return ((Number)ifn.invoke(this, field)).intValue();
        } else {
            return super.getOffsetGap(field);
        }
    }

    public void setOverridesTokenStreamMethod(Class baseClass) {
        Object fn = setOverridesTokenStreamMethodVar.isBound() ? setOverridesTokenStreamMethodVar.get() : null;
        if(fn != null) {
            ((IFn)fn).invoke(this, baseClass);
        } else {
            super.setOverridesTokenStreamMethod(baseClass);
        }

    }

    public static void main(String[] args) {
        // Each command-line argument becomes a separate argument to -main. With none, RT.seq
        // yields nil and -main is called with no arguments.
        Object fn = mainVar.isBound() ? mainVar.get() : null;
        if(fn != null) {
            ((IFn)fn).applyTo(RT.seq(args));
        } else {
            throw new UnsupportedOperationException("talvelin.RplsAnalyzer/-main not defined");
        }
    }

}
