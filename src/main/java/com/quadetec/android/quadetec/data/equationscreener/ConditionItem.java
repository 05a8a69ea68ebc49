package com.quadetec.android.quadetec.data.equationscreener;

/**
 * One token of an equation: an operator, bracket, number text or function with its arguments.
 * The seven fields are the columns "opid", "n", "m", "v", "unit", "funcid" and "content" that
 * ScreenerDatabase, SubchartDao and TacticsRepository store, in that order.
 * <ul>
 * <li>opid: the token type (0 empty, 1 bracket, 2-12 digits, 14/15 tags, 22-34 operators, 35 a
 * sub-chart formula, 36 a text number, above 36 a function)</li>
 * <li>n: offset, how many periods before today</li>
 * <li>m: range, the window of periods the aggregate runs over</li>
 * <li>v: the function parameter; for type 35 the group in its tens and the formula in its units</li>
 * <li>unit: period index (day, week, month, season, year)</li>
 * <li>funcid: the aggregate over the range (min, max, sum, avg)</li>
 * <li>content: the text of a type 36 item</li>
 * </ul>
 * Callers read the fields under several names; each group of accessors below is one field. The
 * one-letter accessors a() to g() follow the column order.
 */
public class ConditionItem {
    private int opid;
    private int n;
    private int m;
    private int v;
    private int unit;
    private int funcid;
    private String content = "";

    public int getOpId() { return opid; }
    public void setOpId(int opid) { this.opid = opid; }
    public int getType() { return opid; }
    public void setType(int type) { this.opid = type; }
    public int getFunctionId() { return opid; }
    public void setFunctionId(int functionId) { this.opid = functionId; }
    public int getKind() { return opid; }
    public int getTabIndex() { return opid; }
    public int a() { return opid; }
    public void a(int opid) { this.opid = opid; }

    public int getN() { return n; }
    public void setN(int n) { this.n = n; }
    public int getOffset() { return n; }
    public void setOffset(int offset) { this.n = offset; }
    public int getShift() { return n; }
    public int b() { return n; }
    public void b(int n) { this.n = n; }

    public int getM() { return m; }
    public void setM(int m) { this.m = m; }
    public int getRange() { return m; }
    public void setRange(int range) { this.m = range; }
    public int getWindow() { return m; }
    public int c() { return m; }
    public void c(int m) { this.m = m; }

    public int getV() { return v; }
    public void setV(int v) { this.v = v; }
    public int getParameter() { return v; }
    public void setParameter(int parameter) { this.v = parameter; }
    public int getRowIndex() { return v; }
    public int getTagIndex() { return v; }
    public int getCode() { return v; }
    public int getSerialNumber() { return v; }
    public int d() { return v; }
    public void d(int v) { this.v = v; }

    public int getUnit() { return unit; }
    public void setUnit(int unit) { this.unit = unit; }
    public int getPeriod() { return unit; }
    public void setPeriod(int period) { this.unit = period; }
    public int getPeriodIndex() { return unit; }
    public int e() { return unit; }
    public void e(int unit) { this.unit = unit; }

    public int getFuncId() { return funcid; }
    public void setFuncId(int funcid) { this.funcid = funcid; }
    public int getAggregate() { return funcid; }
    public void setAggregate(int aggregate) { this.funcid = aggregate; }
    public int getAggregation() { return funcid; }
    public int f() { return funcid; }
    public void f(int funcid) { this.funcid = funcid; }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getText() { return content; }
    public void setText(String text) { this.content = text; }
    public String getValue() { return content; }
    public String g() { return content; }
    public void a(String content) { this.content = content; }
}
