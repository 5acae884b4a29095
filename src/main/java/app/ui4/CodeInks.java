/*
 * Holds five long ink values as an immutable value type; equality, hash and text form each cover
 * all five fields in the same order: call, keyword, text, comment, panel.
 */
package app.ui4;

public final class CodeInks {
    public final long call;
    public final long keyword;
    public final long text;
    public final long comment;
    public final long panel;

    public CodeInks(long call, long keyword, long text, long comment, long panel) {
        this.call = call;
        this.keyword = keyword;
        this.text = text;
        this.comment = comment;
        this.panel = panel;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CodeInks)) {
            return false;
        }
        CodeInks codeInks = (CodeInks) obj;
        // Each pair is compared through a3.t_2.d rather than ==, in declaration order, and the
        // check stops at the first mismatch.
        return a3.t_2.d(this.call, codeInks.call) && a3.t_2.d(this.keyword, codeInks.keyword) && a3.t_2.d(this.text, codeInks.text) && a3.t_2.d(this.comment, codeInks.comment) && a3.t_2.d(this.panel, codeInks.panel);
    }

    @Override
    public final int hashCode() {
        int colorMarker = a3.t_2.h;
        int ulongMarker = wf.u_2.Y;
        // Folds the fields left to right: it starts from call's hash times 31, each k1.a_2.g step
        // takes the next field, the running value and 31, and panel's hash is added last.
        return Long.hashCode(this.panel) + k1.a_2.g(this.comment, k1.a_2.g(this.text, k1.a_2.g(this.keyword, Long.hashCode(this.call) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        String callText = a3.t_2.j(this.call);
        String keywordText = a3.t_2.j(this.keyword);
        String textText = a3.t_2.j(this.text);
        String commentText = a3.t_2.j(this.comment);
        String panelText = a3.t_2.j(this.panel);
        // The text is built by three chained helper calls that all append labels and field strings
        // to the same StringBuilder, ending with the closing parenthesis.
        StringBuilder sb = k1.a_2.r("CodeInks(call=", callText, ", keyword=", keywordText, ", text=");
        com.google.crypto.tink.shaded.protobuf.a1_2.F(sb, textText, ", comment=", commentText, ", panel=");
        return a.c_2.l(sb, panelText, ")");
    }
}
