package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.MarqueeTextView;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * Rows use the view-holder pattern. Each inflated row keeps a StatementRowViewHolder in its tag,
 * so a recycled row skips the findViewById lookups and only has its texts, colours, index and
 * button state rewritten.
 */
class FundamentalListAdapter2 extends BaseAdapter {

	/**
	 * Shared panel that supplies the label arrays, the data source code, both report objects, the
	 * two period lists with their indexes, and the currentType mode. The adapter reads these
	 * fields directly on every call, so getCount and getView always see the panel's current state.
	 */
	final FundamentalPanel fundamentals;

	/**
	 * Created once from the constructor's context and reused for every row that has to be
	 * inflated.
	 */
	private LayoutInflater inflater;
	
	/**
	 * Statement kind that both getCount and getView switch on. A value matched by no case gives a
	 * count of 0. The field is not final, so code in the package can reassign it, and getCount
	 * reports a different length on its next call.
	 */
	StatementType reportType;

	/**
	 * Stores the panel and statement type as given, with no null checks. A null panel fails on the
	 * first getCount call, which reads dataSource.
	 */
	public FundamentalListAdapter2(FundamentalPanel f, StatementType rt,
			Context context) {
		super();
		fundamentals = f;
		reportType = rt;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the length of the label array that getView titles its rows from for this statement
	 * type and region. For example, an income statement for a Hong Kong stock outside the China
	 * region counts usIncomeLabels, and getView takes titles from usIncomeLabels too, so positions
	 * 0 to length - 1 stay inside that array.
	 */
	@Override
	public int getCount() {

		int count = 0;

		// The stock code matters here only for the Hong Kong test. The balance sheet case ignores
		// it.
		final String code = fundamentals.dataSource.getCode();

		// There is no default branch: a reportType matched by none of these cases leaves count at
		// 0, so the list shows no rows and getView is not asked for any.
		switch (reportType) {
		case Balance_Sheet:
		case Combine_Balance_Sheet:

			// Order matters. The China test runs first, so a China region never reaches the US
			// arrays. Hong Kong stocks are not tested here and fall to sectionTitles unless the
			// region is US, which matches the balance sheet branch of getView.
			if (Quadetec.isChinaRegion()) {
				count = fundamentals.shortSectionTitles.length;
			} else if (Quadetec.isUsRegion()) {
				count = fundamentals.usSectionTitles.length;
			} else {
				count = fundamentals.sectionTitles.length;
			}

			break;

		case Income_Statement:
		case Combine_Income_Statement:
		case ACC_Combine_Income_Statement:
		case ACC_Income_Statement:

			// The plain, combined and ACC income variants share one label set. Only the region and
			// the Hong Kong test change which array is counted.
			if (Quadetec.isChinaRegion()) {
				count = fundamentals.incomeShortLabels.length;
			} else {

				// Outside China, either a US region or a Hong Kong code selects the US array.
				// getView applies the same test to income rows.
				if (Quadetec.isUsRegion() || DataUtils.isHongKongStock(code)) {
					count = fundamentals.usIncomeLabels.length;
				} else {
					count = fundamentals.incomeLabels.length;
				}
			}

			break;

		case CashFlows:
		case Combine_CashFlows:
		case ACC_Combine_CashFlows:
		case ACC_CashFlows:

			// Cash flows use the same three-way choice as income, with the China short labels
			// checked first.
			if (Quadetec.isChinaRegion()) {
				count = fundamentals.cashFlowShortLabels.length;
			} else {

				// getView writes this test the other way round (neither US nor Hong Kong picks
				// cashFlowLabels), but both pick the same array for any given stock.
				if (Quadetec.isUsRegion() || DataUtils.isHongKongStock(code)) {
					count = fundamentals.usCashFlowLabels.length;
				} else {
					count = fundamentals.cashFlowLabels.length;
				}
			}

			break;

		case Key_Ratios:
		case Combine_Key_Ratios:
		case ACC_Combine_Key_Ratios:
		case ACC_Key_Ratios:

			// Key ratios count keyRatioSubLabels in China. Elsewhere the choice between the other
			// two arrays follows the US or Hong Kong test.
			if (Quadetec.isChinaRegion()) {
				count = fundamentals.keyRatioSubLabels.length;
			} else {

				if (Quadetec.isUsRegion() || DataUtils.isHongKongStock(code)) {
					count = fundamentals.usKeyRatioLabels.length;
				} else {
					count = fundamentals.keyRatioLabels.length;
				}
			}

			break;
		}

		return count;
	}

	/**
	 * The item is just the boxed position. getView looks up row data from the panel by index, not
	 * through this object.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * The row id is the position itself.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Fills one row. The outer switch picks the statement type, a region test inside picks the
	 * title array and the panel formatter, and currentType picks what the two value cells show.
	 * Formatters are called again for each dash check, colour test and setText rather than being
	 * stored. A change to an index, row or report argument therefore has to be repeated in every
	 * copy inside that branch, or the colour and the text can come from different values.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		StatementRowViewHolder holder;

		// A null convertView means the list has no row to recycle, so a new one is inflated and
		// its child views are looked up once.
		if (convertView == null) {

			// Inflated with a null parent, so the row is not attached here. The list attaches the
			// returned view itself.
			convertView = inflater.inflate(LayoutIds.fa_listitem_3, null);

			// The casts below need the layout's views to be of these types or subclasses of them,
			// or a ClassCastException is thrown on the first bind.
			holder = new StatementRowViewHolder(fundamentals);

			holder.titleView = (MarqueeTextView) convertView
					.findViewById(ViewIds.fa_textview01);
			holder.valueView = (FontFitTextView) convertView
					.findViewById(ViewIds.fa_textview1);
			holder.subValueView = (FontFitTextView) convertView
					.findViewById(ViewIds.fa_textview2);
			holder.button = (Button) convertView
					.findViewById(ViewIds.finance_chart);
			// Storing the holder in the tag lets the else branch recover it when this row is
			// recycled.
			convertView.setTag(holder);

		} else {
			// A recycled row already carries its holder. Its views still show the previous
			// position's text and colours until the branches below overwrite them.
			holder = (StatementRowViewHolder) convertView.getTag();
		}

		// Code of the stock being shown, used for the Hong Kong tests. The chart button checks
		// call getCode again and compare the result with "TW".
		final String code = fundamentals.dataSource.getCode();

		// The holder records which position it now shows. Where a chart button is shown, the
		// holder becomes the button's tag, so this index goes with the button.
		holder.index = position;

		// Both indexes start at 0, and each listed case sets them from the panel before any
		// formatter call.
		int quarter_index = 0;
		int last_year_index = 0;

		// Each case starts with the same steps: clamp the two period indexes, reset both value
		// colours to neutral, then branch by region and mode.
		switch (reportType) {
		case Combine_Balance_Sheet:
		case Balance_Sheet:

			// An out-of-range quarter index falls back to 0, the first pending item. With 4
			// pending items, quarterIndex1 = 4 becomes 0 and quarterIndex1 = 2 stays 2. Only the
			// upper bound is tested, so a negative index is passed through unchanged.
			quarter_index = fundamentals.quarterIndex1 >= fundamentals.pendingItems
					.size() ? 0 : fundamentals.quarterIndex1;
			// The matched period index is clamped against periodItems, a different list from
			// pendingItems, so each index can fall back to 0 on its own.
			last_year_index = fundamentals.matchIndex >= fundamentals.periodItems
					.size() ? 0
					: fundamentals.matchIndex;

			// The reset must come before any branch because views are recycled. A value cell that
			// was red or black for its last position would otherwise keep that colour when its new
			// value sets none, as with most balance sheet rows.
			holder.valueView.setTextColor(ColorPalette.neutralColor);
			holder.subValueView.setTextColor(ColorPalette.neutralColor);

			// Mode 0 shows the raw formatted value of this row in both cells. Only row 14 of the
			// last layout gets a value-based colour.
			if (fundamentals.currentType == 0) {

				// Balance sheet regions are checked as China, then US, then everything else.
				// Unlike the other statements, a Hong Kong stock is not sent to the US layout
				// here.
				if (Quadetec.isChinaRegion()) {

					holder.titleView
							.setText(fundamentals.shortSectionTitles[position]);

					// The China layout formats through formatSecondaryCell with the clamped
					// quarter index and the default report. The same call is made once for the
					// dash test and again for the text.
					if (fundamentals
							.formatSecondaryCell(quarter_index, position,
									fundamentals.defaultReport, reportType)
							.equals("----")) {
						// Dashes are drawn in black, set apart from the neutral colour used for
						// numbers. Every branch below follows this pattern.
						holder.valueView.setText("----");
						holder.valueView.setTextColor(Color.BLACK);
					} else {

						holder.valueView
								.setText(fundamentals
										.formatSecondaryCell(
												quarter_index,
												position,
												fundamentals.defaultReport,
												reportType));
					}

					// The secondary cell reads the comparison report only when tredCompardFlag is
					// on and the mode is not 2. Otherwise it reads the default report, so both
					// cells come from the same report.
					if (fundamentals
							.formatSecondaryCell(
									last_year_index,
									position,
									TabFragment.tredCompardFlag
											&& fundamentals.currentType != 2 ? fundamentals.report
											: fundamentals.defaultReport,
									reportType).equals("----")) {
						holder.subValueView.setText("----");
						holder.subValueView.setTextColor(Color.BLACK);
					} else {

						holder.subValueView
								.setText(fundamentals
										.formatSecondaryCell(
												last_year_index,
												position,
												TabFragment.tredCompardFlag
														&& fundamentals.currentType != 2 ? fundamentals.report
														: fundamentals.defaultReport,
												reportType));
					}

				} else if (Quadetec.isUsRegion()) {

					// The US layout takes titles from usSectionTitles and values from
					// formatThirdCell, with the same dash handling as the China layout.
					holder.titleView
							.setText(fundamentals.usSectionTitles[position]);

					if (fundamentals
							.formatThirdCell(quarter_index, position,
									fundamentals.defaultReport, reportType)
							.equals("----")) {
						holder.valueView.setText("----");
						holder.valueView.setTextColor(Color.BLACK);
					} else {

						holder.valueView
								.setText(fundamentals
										.formatThirdCell(quarter_index,
												position,
												fundamentals.defaultReport,
												reportType));
					}

					// The secondary cell indexes with last_year_index, a position in periodItems.
					// The main cell uses quarter_index, a position in pendingItems.
					if (fundamentals
							.formatThirdCell(
									last_year_index,
									position,
									TabFragment.tredCompardFlag
											&& fundamentals.currentType != 2 ? fundamentals.report
											: fundamentals.defaultReport,
									reportType).equals("----")) {
						holder.subValueView.setText("----");
						holder.subValueView.setTextColor(Color.BLACK);
					} else {

						holder.subValueView
								.setText(fundamentals
										.formatThirdCell(
												last_year_index,
												position,
												TabFragment.tredCompardFlag
														&& fundamentals.currentType != 2 ? fundamentals.report
														: fundamentals.defaultReport,
												reportType));
					}

				} else {

					// All other regions use sectionTitles and formatCell. This is the only balance
					// sheet layout that colours a row by its value.
					holder.titleView
							.setText(fundamentals.sectionTitles[position]);

					if (fundamentals
							.formatCell(quarter_index, position,
									fundamentals.defaultReport, reportType)
							.equals("----")) {
						holder.valueView.setText("----");
						holder.valueView.setTextColor(Color.BLACK);
					} else {

						holder.valueView
								.setText(fundamentals
										.formatCell(quarter_index, position,
												fundamentals.defaultReport,
												reportType));

						// Row 14 is read back from the view and parsed. formatCell must return
						// plain numeric text for that row, or parseFloat throws
						// NumberFormatException.
						if (position == 14) {

							float fn = Float.parseFloat(holder.valueView
									.getText().toString());

							// applyValueColor picks the colour from the parsed number. Every other
							// row keeps the neutral colour set at the top of the case.
							ColorPalette.applyValueColor(fn, holder.valueView);
						}
					}

					if (fundamentals
							.formatCell(
									last_year_index,
									position,
									TabFragment.tredCompardFlag
											&& fundamentals.currentType != 2 ? fundamentals.report
											: fundamentals.defaultReport,
									reportType).equals("----")) {
						holder.subValueView.setText("----");
						holder.subValueView.setTextColor(Color.BLACK);
					} else {

						holder.subValueView
								.setText(fundamentals
										.formatCell(
												last_year_index,
												position,
												TabFragment.tredCompardFlag
														&& fundamentals.currentType != 2 ? fundamentals.report
														: fundamentals.defaultReport,
												reportType));

						// The secondary cell colours row 14 the same way, from its own parsed
						// text.
						if (position == 14) {

							float fn = Float.parseFloat(holder.subValueView
									.getText().toString());

							ColorPalette.applyValueColor(fn,
									holder.subValueView);
						}
					}
				}

			} else if (fundamentals.currentType == 1) { // 各單據細項佔比

				// Mode 1 turns each value into a share of a base row from the same source and
				// period: row 4 for the China layout, row 13 for US and row 7 for the rest. If
				// either the row or its base formats as "----", the cell shows dashes, so the
				// division below only runs on two numeric strings.
				if (Quadetec.isChinaRegion()) {

					holder.titleView
							.setText(fundamentals.shortSectionTitles[position]);

					if (fundamentals
							.formatSecondaryCell(quarter_index, position,
									fundamentals.defaultReport, reportType)
							.equals("----")
							|| fundamentals
									.formatSecondaryCell(quarter_index, 4,
											fundamentals.defaultReport,
											reportType).equals("----")) {

						holder.valueView.setText("----");
						holder.valueView.setTextColor(Color.BLACK);

					} else {

						// Both texts are parsed, divided, and scaled by 100 before formatPercent.
						// A row value of 250 over a base of 1000 gives 250 / 1000 * 100 = 25.0,
						// and the base row divided by itself gives 100. The division is in float,
						// so a zero base gives Infinity or NaN instead of throwing.
						holder.valueView
								.setText(Formatter
										.formatPercent(
												Float.parseFloat(fundamentals
														.formatSecondaryCell(
																quarter_index,
																position,
																fundamentals.defaultReport,
																reportType))
														/ Float.parseFloat(fundamentals
																.formatSecondaryCell(
																		quarter_index,
																		4,
																		fundamentals.defaultReport,
																		reportType)) * 100,
												true, true));
					}

					// The secondary share divides by row 4 taken from the same index and report as
					// its numerator, so both parts come from one period of one report.
					if (fundamentals
							.formatSecondaryCell(
									last_year_index,
									position,
									TabFragment.tredCompardFlag
											&& fundamentals.currentType != 2 ? fundamentals.report
											: fundamentals.defaultReport,
									reportType).equals("----")
							|| fundamentals
									.formatSecondaryCell(
											last_year_index,
											4,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType).equals("----")) {

						holder.subValueView.setText("----");
						holder.subValueView.setTextColor(Color.BLACK);

					} else {

						holder.subValueView
								.setText(Formatter
										.formatPercent(
												Float.parseFloat(fundamentals
														.formatSecondaryCell(
																last_year_index,
																position,
																TabFragment.tredCompardFlag
																		&& fundamentals.currentType != 2 ? fundamentals.report
																		: fundamentals.defaultReport,
																reportType))
														/ Float.parseFloat(fundamentals
																.formatSecondaryCell(
																		last_year_index,
																		4,
																		TabFragment.tredCompardFlag
																				&& fundamentals.currentType != 2 ? fundamentals.report
																				: fundamentals.defaultReport,
																		reportType)) * 100,
												true, true));
					}

				} else if (Quadetec.isUsRegion()) {
					// US share mode divides by row 13 of formatThirdCell, so row 13 itself works
					// out to 100 before formatting.
					holder.titleView
							.setText(fundamentals.usSectionTitles[position]);

					if (fundamentals
							.formatThirdCell(quarter_index, position,
									fundamentals.defaultReport, reportType)
							.equals("----")
							|| fundamentals
									.formatThirdCell(quarter_index, 13,
											fundamentals.defaultReport,
											reportType).equals("----")) {

						holder.valueView.setText("----");
						holder.valueView.setTextColor(Color.BLACK);

					} else {

						holder.valueView
								.setText(Formatter
										.formatPercent(
												Float.parseFloat(fundamentals
														.formatThirdCell(
																quarter_index,
																position,
																fundamentals.defaultReport,
																reportType))
														/ Float.parseFloat(fundamentals
																.formatThirdCell(
																		quarter_index,
																		13,
																		fundamentals.defaultReport,
																		reportType)) * 100,
												true, true));
					}

					if (fundamentals
							.formatThirdCell(
									last_year_index,
									position,
									TabFragment.tredCompardFlag
											&& fundamentals.currentType != 2 ? fundamentals.report
											: fundamentals.defaultReport,
									reportType).equals("----")
							|| fundamentals
									.formatThirdCell(
											last_year_index,
											13,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType).equals("----")) {

						holder.subValueView.setText("----");
						holder.subValueView.setTextColor(Color.BLACK);

					} else {

						holder.subValueView
								.setText(Formatter
										.formatPercent(
												Float.parseFloat(fundamentals
														.formatThirdCell(
																last_year_index,
																position,
																TabFragment.tredCompardFlag
																		&& fundamentals.currentType != 2 ? fundamentals.report
																		: fundamentals.defaultReport,
																reportType))
														/ Float.parseFloat(fundamentals
																.formatThirdCell(
																		last_year_index,
																		13,
																		TabFragment.tredCompardFlag
																				&& fundamentals.currentType != 2 ? fundamentals.report
																				: fundamentals.defaultReport,
																		reportType)) * 100,
												true, true));
					}

				} else {

					// Other regions divide by row 7 of formatCell.
					holder.titleView
							.setText(fundamentals.sectionTitles[position]);

					if (fundamentals
							.formatCell(quarter_index, position,
									fundamentals.defaultReport, reportType)
							.equals("----")
							|| fundamentals
									.formatCell(quarter_index, 7,
											fundamentals.defaultReport,
											reportType).equals("----")) {

						holder.valueView.setText("----");
						holder.valueView.setTextColor(Color.BLACK);

					} else {

						holder.valueView
								.setText(Formatter
										.formatPercent(
												Float.parseFloat(fundamentals
														.formatCell(
																quarter_index,
																position,
																fundamentals.defaultReport,
																reportType))
														/ Float.parseFloat(fundamentals
																.formatCell(
																		quarter_index,
																		7,
																		fundamentals.defaultReport,
																		reportType)) * 100,
												true, true));

						// Row 14 is coloured from its raw formatCell value, parsed again here, not
						// from the share shown in the cell.
						if (position == 14) {

							ColorPalette.applyValueColor(
									Float.parseFloat(fundamentals.formatCell(
											quarter_index, position,
											fundamentals.defaultReport,
											reportType)), holder.valueView);
						}
					}

					if (fundamentals
							.formatCell(
									last_year_index,
									position,
									TabFragment.tredCompardFlag
											&& fundamentals.currentType != 2 ? fundamentals.report
											: fundamentals.defaultReport,
									reportType).equals("----")
							|| fundamentals
									.formatCell(
											last_year_index,
											7,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType).equals("----")) {

						holder.subValueView.setText("----");
						holder.subValueView.setTextColor(Color.BLACK);

					} else {

						holder.subValueView
								.setText(Formatter
										.formatPercent(
												Float.parseFloat(fundamentals
														.formatCell(
																last_year_index,
																position,
																TabFragment.tredCompardFlag
																		&& fundamentals.currentType != 2 ? fundamentals.report
																		: fundamentals.defaultReport,
																reportType))
														/ Float.parseFloat(fundamentals
																.formatCell(
																		last_year_index,
																		7,
																		TabFragment.tredCompardFlag
																				&& fundamentals.currentType != 2 ? fundamentals.report
																				: fundamentals.defaultReport,
																		reportType)) * 100,
												true, true));

						// The secondary cell's row 14 also takes its colour from the raw value of
						// its own source, not from the percentage.
						if (position == 14) {

							ColorPalette.applyValueColor(
									Float.parseFloat(fundamentals.formatCell(
											last_year_index,
											position,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType)), holder.subValueView);
						}
					}
				}

			} else if (fundamentals.currentType == 2) {

				// Mode 2 shows the raw value in the main cell and that row's share of the base row
				// in the secondary cell. Since currentType is 2 inside this branch, every
				// tredCompardFlag ternary resolves to defaultReport. The secondary cell also uses
				// quarter_index, so both cells describe the same period of the default report.
				if (Quadetec.isChinaRegion()) {
					holder.titleView
							.setText(fundamentals.shortSectionTitles[position]);

					if (fundamentals
							.formatSecondaryCell(quarter_index, position,
									fundamentals.defaultReport, reportType)
							.equals("----")) {
						holder.valueView.setText("----");
						holder.valueView.setTextColor(Color.BLACK);
					} else {
						holder.valueView
								.setText(fundamentals
										.formatSecondaryCell(
												quarter_index,
												position,
												fundamentals.defaultReport,
												reportType));
					}

					// Only the secondary cell checks the base row, because only the secondary cell
					// divides by it.
					if (fundamentals
							.formatSecondaryCell(
									quarter_index,
									position,
									TabFragment.tredCompardFlag
											&& fundamentals.currentType != 2 ? fundamentals.report
											: fundamentals.defaultReport,
									reportType).equals("----")
							|| fundamentals
									.formatSecondaryCell(
											quarter_index,
											4,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType).equals("----")) {
						holder.subValueView.setText("----");
						holder.subValueView.setTextColor(Color.BLACK);
					} else {
						// With a row value of 250 and row 4 at 1000, the main cell shows the
						// formatted 250 and the secondary cell passes 25.0 to formatPercent.
						holder.subValueView
								.setText(Formatter
										.formatPercent(
												Float.parseFloat(fundamentals
														.formatSecondaryCell(
																quarter_index,
																position,
																TabFragment.tredCompardFlag
																		&& fundamentals.currentType != 2 ? fundamentals.report
																		: fundamentals.defaultReport,
																reportType))
														/ Float.parseFloat(fundamentals
																.formatSecondaryCell(
																		quarter_index,
																		4,
																		TabFragment.tredCompardFlag
																				&& fundamentals.currentType != 2 ? fundamentals.report
																				: fundamentals.defaultReport,
																		reportType)) * 100,
												true, true));
					}

				} else if (Quadetec.isUsRegion()) {
					// The US layout in mode 2 follows the China one, using formatThirdCell and
					// base row 13.
					holder.titleView
							.setText(fundamentals.usSectionTitles[position]);

					if (fundamentals
							.formatThirdCell(quarter_index, position,
									fundamentals.defaultReport, reportType)
							.equals("----")) {
						holder.valueView.setText("----");
						holder.valueView.setTextColor(Color.BLACK);
					} else {
						holder.valueView
								.setText(fundamentals
										.formatThirdCell(quarter_index,
												position,
												fundamentals.defaultReport,
												reportType));
					}

					if (fundamentals
							.formatThirdCell(
									quarter_index,
									position,
									TabFragment.tredCompardFlag
											&& fundamentals.currentType != 2 ? fundamentals.report
											: fundamentals.defaultReport,
									reportType).equals("----")
							|| fundamentals
									.formatThirdCell(
											quarter_index,
											13,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType).equals("----")) {
						holder.subValueView.setText("----");
						holder.subValueView.setTextColor(Color.BLACK);
					} else {
						holder.subValueView
								.setText(Formatter
										.formatPercent(
												Float.parseFloat(fundamentals
														.formatThirdCell(
																quarter_index,
																position,
																TabFragment.tredCompardFlag
																		&& fundamentals.currentType != 2 ? fundamentals.report
																		: fundamentals.defaultReport,
																reportType))
														/ Float.parseFloat(fundamentals
																.formatThirdCell(
																		quarter_index,
																		13,
																		TabFragment.tredCompardFlag
																				&& fundamentals.currentType != 2 ? fundamentals.report
																				: fundamentals.defaultReport,
																		reportType)) * 100,
												true, true));
					}

				} else {
					// Other regions use formatCell with base row 7. As in mode 0, row 14's main
					// cell is coloured by its own parsed text.
					holder.titleView
							.setText(fundamentals.sectionTitles[position]);

					if (fundamentals
							.formatCell(quarter_index, position,
									fundamentals.defaultReport, reportType)
							.equals("----")) {
						holder.valueView.setText("----");
						holder.valueView.setTextColor(Color.BLACK);
					} else {
						holder.valueView
								.setText(fundamentals.formatCell(quarter_index,
										position, fundamentals.defaultReport,
										reportType));

						if (position == 14) {

							ColorPalette.applyValueColor(
									Float.parseFloat(holder.valueView.getText()
											.toString()), holder.valueView);
						}
					}

					if (fundamentals
							.formatCell(
									quarter_index,
									position,
									TabFragment.tredCompardFlag
											&& fundamentals.currentType != 2
											&& fundamentals.currentType != 2 ? fundamentals.report
											: fundamentals.defaultReport,
									reportType).equals("----")
							|| fundamentals
									.formatCell(
											quarter_index,
											7,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType).equals("----")) {
						holder.subValueView.setText("----");
						holder.subValueView.setTextColor(Color.BLACK);
					} else {
						holder.subValueView
								.setText(Formatter
										.formatPercent(
												Float.parseFloat(fundamentals
														.formatCell(
																quarter_index,
																position,
																TabFragment.tredCompardFlag
																		&& fundamentals.currentType != 2
																		&& fundamentals.currentType != 2 ? fundamentals.report
																		: fundamentals.defaultReport,
																reportType))
														/ Float.parseFloat(fundamentals
																.formatCell(
																		quarter_index,
																		7,
																		TabFragment.tredCompardFlag
																				&& fundamentals.currentType != 2
																				&& fundamentals.currentType != 2 ? fundamentals.report
																				: fundamentals.defaultReport,
																		reportType)) * 100,
												true, true));

						// For row 14 the secondary cell takes its colour from the main cell's
						// parsed text, which is the raw value, not from the share it displays.
						if (position == 14) {

							ColorPalette
									.applyValueColor(
											Float.parseFloat(holder.valueView
													.getText().toString()),
											holder.subValueView);
						}
					}
				}

			}

			// Balance sheet rows hide the chart button, so a recycled row never keeps a visible
			// one here.
			holder.button.setVisibility(View.GONE);
			break;

		case Combine_Income_Statement:
		case Income_Statement:
		case ACC_Combine_Income_Statement:
		case ACC_Income_Statement:

			// Same clamping as the balance sheet: an out-of-range quarterIndex1 or matchIndex
			// becomes 0.
			quarter_index = fundamentals.quarterIndex1 >= fundamentals.pendingItems
					.size() ? 0 : fundamentals.quarterIndex1;
			last_year_index = fundamentals.matchIndex >= fundamentals.periodItems
					.size() ? 0
					: fundamentals.matchIndex;

			holder.valueView.setTextColor(ColorPalette.neutralColor);
			holder.subValueView.setTextColor(ColorPalette.neutralColor);

			// Mode 0 income cells are coloured by sign: below zero downColor, exactly zero
			// neutralColor, above zero upColor. Outside the China layout, row 14 is left out of
			// upColor in some cells.
			if (fundamentals.currentType == 0) { // 各單據

				// China uses incomeShortLabels with formatQuarterlyOrDash. US or Hong Kong uses
				// usIncomeLabels with formatFinancialOrDash. Others use incomeLabels with
				// formatFourthCell.
				if (Quadetec.isChinaRegion()) {
					holder.titleView
							.setText(fundamentals.incomeShortLabels[position]);

					if (fundamentals
							.formatQuarterlyOrDash(quarter_index, position,
									fundamentals.defaultReport, reportType)
							.equals("----")) {
						holder.valueView.setText("----");
						holder.valueView.setTextColor(Color.BLACK);
					} else {

						// A dash has already been ruled out, so any other text must parse as a
						// float or getView throws. The text is parsed once for each comparison.
						// For example, -3.2 gives downColor, 0 gives neutralColor and 7 gives
						// upColor.
						if (Float.parseFloat(fundamentals.formatQuarterlyOrDash(
								quarter_index, position,
								fundamentals.defaultReport, reportType)) < 0) {
							holder.valueView.setTextColor(ColorPalette.downColor);
						} else if (Float.parseFloat(fundamentals
								.formatQuarterlyOrDash(quarter_index, position,
										fundamentals.defaultReport, reportType)) == 0) {
							holder.valueView.setTextColor(ColorPalette.neutralColor);
						} else {
							holder.valueView.setTextColor(ColorPalette.upColor);
						}

						holder.valueView
								.setText(fundamentals
										.formatQuarterlyOrDash(quarter_index,
												position,
												fundamentals.defaultReport,
												reportType));
					}

					// The secondary cell runs the same dash test and sign colouring on the matched
					// period's value.
					if (fundamentals
							.formatQuarterlyOrDash(
									last_year_index,
									position,
									TabFragment.tredCompardFlag
											&& fundamentals.currentType != 2 ? fundamentals.report
											: fundamentals.defaultReport,
									reportType).equals("----")) {
						holder.subValueView.setText("----");
						holder.subValueView.setTextColor(Color.BLACK);
					} else {

						if (Float.parseFloat(fundamentals
								.formatQuarterlyOrDash(
										last_year_index,
										position,
										TabFragment.tredCompardFlag
												&& fundamentals.currentType != 2 ? fundamentals.report
												: fundamentals.defaultReport,
										reportType)) < 0) {
							holder.subValueView.setTextColor(ColorPalette.downColor);
						} else if (Float.parseFloat(fundamentals
								.formatQuarterlyOrDash(
										last_year_index,
										position,
										TabFragment.tredCompardFlag
												&& fundamentals.currentType != 2 ? fundamentals.report
												: fundamentals.defaultReport,
										reportType)) == 0) {
							holder.subValueView.setTextColor(ColorPalette.neutralColor);
						} else {
							holder.subValueView.setTextColor(ColorPalette.upColor);
						}

						holder.subValueView
								.setText(fundamentals
										.formatQuarterlyOrDash(
												last_year_index,
												position,
												TabFragment.tredCompardFlag
														&& fundamentals.currentType != 2 ? fundamentals.report
														: fundamentals.defaultReport,
												reportType));
					}

				} else {

					// US region and Hong Kong stocks share the usIncomeLabels layout with
					// formatFinancialOrDash. Any other stock outside China goes to incomeLabels
					// below.
					if (Quadetec.isUsRegion() || DataUtils.isHongKongStock(code)) {
						holder.titleView
								.setText(fundamentals.usIncomeLabels[position]);

						if (fundamentals
								.formatFinancialOrDash(quarter_index, position,
										fundamentals.defaultReport, reportType)
								.equals("----")) {
							holder.valueView.setText("----");
							holder.valueView.setTextColor(Color.BLACK);
						} else {

							// In the main cell every row, row 14 included, can turn upColor when
							// positive.
							if (Float.parseFloat(fundamentals
									.formatFinancialOrDash(quarter_index, position,
											fundamentals.defaultReport,
											reportType)) < 0) {
								holder.valueView
										.setTextColor(ColorPalette.downColor);
							} else if (Float.parseFloat(fundamentals
									.formatFinancialOrDash(quarter_index, position,
											fundamentals.defaultReport,
											reportType)) == 0) {
								holder.valueView
										.setTextColor(ColorPalette.neutralColor);
							} else {
								holder.valueView
										.setTextColor(ColorPalette.upColor);
							}

							holder.valueView
									.setText(fundamentals
											.formatFinancialOrDash(quarter_index,
													position,
													fundamentals.defaultReport,
													reportType));
						}

						if (fundamentals
								.formatFinancialOrDash(
										last_year_index,
										position,
										TabFragment.tredCompardFlag
												&& fundamentals.currentType != 2 ? fundamentals.report
												: fundamentals.defaultReport,
										reportType).equals("----")) {
							holder.subValueView.setText("----");
							holder.subValueView.setTextColor(Color.BLACK);
						} else {
							// In the secondary cell a positive row 14 gets no upColor and stays in
							// the neutral colour from the reset, while the main cell above colours
							// it up.
							if (Float
									.parseFloat(fundamentals
											.formatFinancialOrDash(
													last_year_index,
													position,
													TabFragment.tredCompardFlag
															&& fundamentals.currentType != 2 ? fundamentals.report
															: fundamentals.defaultReport,
													reportType)) < 0) {
								holder.subValueView
										.setTextColor(ColorPalette.downColor);
							} else if (Float
									.parseFloat(fundamentals
											.formatFinancialOrDash(
													last_year_index,
													position,
													TabFragment.tredCompardFlag
															&& fundamentals.currentType != 2 ? fundamentals.report
															: fundamentals.defaultReport,
													reportType)) == 0) {
								holder.subValueView
										.setTextColor(ColorPalette.neutralColor);
							} else if (position != 14) {
								holder.subValueView
										.setTextColor(ColorPalette.upColor);
							}

							holder.subValueView
									.setText(fundamentals
											.formatFinancialOrDash(
													last_year_index,
													position,
													TabFragment.tredCompardFlag
															&& fundamentals.currentType != 2 ? fundamentals.report
															: fundamentals.defaultReport,
													reportType));
						}

					} else {

						// The remaining layout formats with formatFourthCell. Here both cells
						// leave a positive row 14 in the neutral colour.
						holder.titleView
								.setText(fundamentals.incomeLabels[position]);

						if (fundamentals
								.formatFourthCell(quarter_index, position,
										fundamentals.defaultReport, reportType)
								.equals("----")) {
							holder.valueView.setText("----");
							holder.valueView.setTextColor(Color.BLACK);
						} else {

							if (Float.parseFloat(fundamentals
									.formatFourthCell(quarter_index, position,
											fundamentals.defaultReport,
											reportType)) < 0) {
								holder.valueView
										.setTextColor(ColorPalette.downColor);
							} else if (Float.parseFloat(fundamentals
									.formatFourthCell(quarter_index, position,
											fundamentals.defaultReport,
											reportType)) == 0) {
								holder.valueView
										.setTextColor(ColorPalette.neutralColor);
							} else if (position != 14) {
								holder.valueView
										.setTextColor(ColorPalette.upColor);
							}

							holder.valueView
									.setText(fundamentals
											.formatFourthCell(
													quarter_index, position,
													fundamentals.defaultReport,
													reportType));
						}

						if (fundamentals
								.formatFourthCell(
										last_year_index,
										position,
										TabFragment.tredCompardFlag
												&& fundamentals.currentType != 2 ? fundamentals.report
												: fundamentals.defaultReport,
										reportType).equals("----")) {
							holder.subValueView.setText("----");
							holder.subValueView.setTextColor(Color.BLACK);
						} else {

							if (Float.parseFloat(fundamentals
									.formatFourthCell(
											last_year_index,
											position,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType)) < 0) {
								holder.subValueView
										.setTextColor(ColorPalette.downColor);
							} else if (Float.parseFloat(fundamentals
									.formatFourthCell(
											last_year_index,
											position,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType)) == 0) {
								holder.subValueView
										.setTextColor(ColorPalette.neutralColor);
							} else if (position != 14) {
								holder.subValueView
										.setTextColor(ColorPalette.upColor);
							}

							holder.subValueView
									.setText(fundamentals
											.formatFourthCell(
													last_year_index,
													position,
													TabFragment.tredCompardFlag
															&& fundamentals.currentType != 2 ? fundamentals.report
															: fundamentals.defaultReport,
													reportType));
						}
					}
				}

			} else if (fundamentals.currentType == 1) { // 各單據細項佔比

				// Mode 1 shows each row as a share of row 0 from the same source and period. Row 0
				// divided by itself gives 100, and a row of 40 over a row 0 of 160 gives 40 / 160
				// * 100 = 25.0.
				if (Quadetec.isChinaRegion()) {
					holder.titleView
							.setText(fundamentals.incomeShortLabels[position]);

					if (fundamentals
							.formatQuarterlyOrDash(quarter_index, position,
									fundamentals.defaultReport, reportType)
							.equals("----")
							|| fundamentals
									.formatQuarterlyOrDash(quarter_index, 0,
											fundamentals.defaultReport,
											reportType).equals("----")) {
						holder.valueView.setText("----");
						holder.valueView.setTextColor(Color.BLACK);
					} else {

						// The colour is taken from the raw row value before the share is computed.
						// A negative row over a negative row 0 is therefore coloured down even
						// though its share is positive.
						if (Float.parseFloat(fundamentals
								.formatQuarterlyOrDash(quarter_index, position,
										fundamentals.defaultReport, reportType)) < 0) {
							holder.valueView.setTextColor(ColorPalette.downColor);
						} else if (Float.parseFloat(fundamentals
								.formatQuarterlyOrDash(quarter_index, position,
										fundamentals.defaultReport, reportType)) == 0) {
							holder.valueView.setTextColor(ColorPalette.neutralColor);
						} else {
							holder.valueView.setTextColor(ColorPalette.upColor);
						}

						// China row 10 shows no share. The colour set just above is overwritten
						// with black along with the dashes.
						if (position == 10) {
							holder.valueView.setText("----");
							holder.valueView.setTextColor(Color.BLACK);
						} else {
							holder.valueView
									.setText(Formatter
											.formatPercent(
													Float.parseFloat(fundamentals
															.formatQuarterlyOrDash(
																	quarter_index,
																	position,
																	fundamentals.defaultReport,
																	reportType))
															/ Float.parseFloat(fundamentals
																	.formatQuarterlyOrDash(
																			quarter_index,
																			0,
																			fundamentals.defaultReport,
																			reportType)) * 100,
													true, true));
						}
					}

					if (fundamentals
							.formatQuarterlyOrDash(
									last_year_index,
									position,
									TabFragment.tredCompardFlag
											&& fundamentals.currentType != 2 ? fundamentals.report
											: fundamentals.defaultReport,
									reportType).equals("----")
							|| fundamentals
									.formatQuarterlyOrDash(
											last_year_index,
											0,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType).equals("----")) {
						holder.subValueView.setText("----");
						holder.subValueView.setTextColor(Color.BLACK);
					} else {

						if (Float.parseFloat(fundamentals
								.formatQuarterlyOrDash(
										last_year_index,
										position,
										TabFragment.tredCompardFlag
												&& fundamentals.currentType != 2 ? fundamentals.report
												: fundamentals.defaultReport,
										reportType)) < 0) {
							holder.subValueView.setTextColor(ColorPalette.downColor);

						} else if (Float.parseFloat(fundamentals
								.formatQuarterlyOrDash(
										last_year_index,
										position,
										TabFragment.tredCompardFlag
												&& fundamentals.currentType != 2 ? fundamentals.report
												: fundamentals.defaultReport,
										reportType)) == 0) {
							holder.subValueView.setTextColor(ColorPalette.neutralColor);
						} else {
							holder.subValueView.setTextColor(ColorPalette.upColor);
						}

						// Row 10 is blanked in the secondary cell too, and only after the row and
						// base checks have passed.
						if (position == 10) {
							holder.subValueView.setText("----");
							holder.subValueView.setTextColor(Color.BLACK);
						} else {
							holder.subValueView
									.setText(Formatter
											.formatPercent(
													Float.parseFloat(fundamentals
															.formatQuarterlyOrDash(
																	last_year_index,
																	position,
																	TabFragment.tredCompardFlag
																			&& fundamentals.currentType != 2 ? fundamentals.report
																			: fundamentals.defaultReport,
																	reportType))
															/ Float.parseFloat(fundamentals
																	.formatQuarterlyOrDash(
																			last_year_index,
																			0,
																			TabFragment.tredCompardFlag
																					&& fundamentals.currentType != 2 ? fundamentals.report
																					: fundamentals.defaultReport,
																			reportType)) * 100,
													true, true));
						}
					}

				} else {

					// For US or Hong Kong layouts in share mode, the main cell and the secondary
					// cell both check the row and row 0 before dividing by row 0.
					if (Quadetec.isUsRegion() || DataUtils.isHongKongStock(code)) {
						holder.titleView
								.setText(fundamentals.usIncomeLabels[position]);

						if (fundamentals
								.formatFinancialOrDash(quarter_index, position,
										fundamentals.defaultReport, reportType)
								.equals("----")
								|| fundamentals
										.formatFinancialOrDash(quarter_index, 0,
												fundamentals.defaultReport,
												reportType).equals("----")) {
							holder.valueView.setText("----");
							holder.valueView.setTextColor(Color.BLACK);
						} else {

							if (Float.parseFloat(fundamentals
									.formatFinancialOrDash(quarter_index, position,
											fundamentals.defaultReport,
											reportType)) < 0) {
								holder.valueView
										.setTextColor(ColorPalette.downColor);
							} else if (Float.parseFloat(fundamentals
									.formatFinancialOrDash(quarter_index, position,
											fundamentals.defaultReport,
											reportType)) == 0) {
								holder.valueView
										.setTextColor(ColorPalette.neutralColor);
							} else {
								holder.valueView
										.setTextColor(ColorPalette.upColor);
							}

							// The share of row 0 at the clamped quarter from the default report.
							// Both values are parsed again here rather than reused from the colour
							// tests.
							holder.valueView
									.setText(Formatter
											.formatPercent(
													Float.parseFloat(fundamentals
															.formatFinancialOrDash(
																	quarter_index,
																	position,
																	fundamentals.defaultReport,
																	reportType))
															/ Float.parseFloat(fundamentals
																	.formatFinancialOrDash(
																			quarter_index,
																			0,
																			fundamentals.defaultReport,
																			reportType)) * 100,
													true, true));
						}

						if (fundamentals
								.formatFinancialOrDash(
										last_year_index,
										position,
										TabFragment.tredCompardFlag
												&& fundamentals.currentType != 2 ? fundamentals.report
												: fundamentals.defaultReport,
										reportType).equals("----")
								|| fundamentals
										.formatFinancialOrDash(
												last_year_index,
												0,
												TabFragment.tredCompardFlag
														&& fundamentals.currentType != 2 ? fundamentals.report
														: fundamentals.defaultReport,
												reportType).equals("----")) {
							holder.subValueView.setText("----");
							holder.subValueView.setTextColor(Color.BLACK);
						} else {

							if (Float.parseFloat(fundamentals
									.formatFinancialOrDash(
											last_year_index,
											position,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType)) < 0) {
								holder.subValueView
										.setTextColor(ColorPalette.downColor);
							} else if (Float.parseFloat(fundamentals
									.formatFinancialOrDash(
											last_year_index,
											position,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType)) == 0) {
								holder.subValueView
										.setTextColor(ColorPalette.neutralColor);
							} else {
								holder.subValueView
										.setTextColor(ColorPalette.upColor);
							}

							holder.subValueView
									.setText(Formatter
											.formatPercent(
													Float.parseFloat(fundamentals
															.formatFinancialOrDash(
																	last_year_index,
																	position,
																	TabFragment.tredCompardFlag
																			&& fundamentals.currentType != 2 ? fundamentals.report
																			: fundamentals.defaultReport,
																	reportType))
															/ Float.parseFloat(fundamentals
																	.formatFinancialOrDash(
																			last_year_index,
																			0,
																			TabFragment.tredCompardFlag
																					&& fundamentals.currentType != 2 ? fundamentals.report
																					: fundamentals.defaultReport,
																			reportType)) * 100,
													true, true));
						}

					} else {

						// The last layout checks row 0 before dividing, then handles rows 13, 14
						// and 15 apart from the other rows.
						holder.titleView
								.setText(fundamentals.incomeLabels[position]);

						if (fundamentals
								.formatFourthCell(quarter_index, position,
										fundamentals.defaultReport, reportType)
								.equals("----")
								|| fundamentals
										.formatFourthCell(quarter_index, 0,
												fundamentals.defaultReport,
												reportType).equals("----")) {
							holder.valueView.setText("----");
							holder.valueView.setTextColor(Color.BLACK);
						} else {

							// A positive row 13 or 14 gets no upColor here, and both rows are
							// painted black with dashes below anyway.
							if (Float.parseFloat(fundamentals.formatFourthCell(
									quarter_index, position,
									fundamentals.defaultReport, reportType)) < 0) {
								holder.valueView.setTextColor(ColorPalette.downColor);
							} else if (Float.parseFloat(fundamentals
									.formatFourthCell(quarter_index, position,
											fundamentals.defaultReport,
											reportType)) == 0) {
								holder.valueView.setTextColor(ColorPalette.neutralColor);
							} else if (position != 13 && position != 14) {
								holder.valueView
										.setTextColor(ColorPalette.upColor);
							}

							// rows 13 and 14 have no share; row 15 is shown as is
							if (position == 13 || position == 14) {
								holder.valueView.setText("----");
								holder.valueView.setTextColor(Color.BLACK);
							} else {

								if (position == 15) {
									holder.valueView.setText(fundamentals
											.formatFourthCell(quarter_index, position,
													fundamentals.defaultReport,
													reportType));
								} else {
									holder.valueView
											.setText(Formatter
													.formatPercent(
															Float.parseFloat(fundamentals
																	.formatFourthCell(
																			quarter_index,
																			position,
																			fundamentals.defaultReport,
																			reportType))
																	/ Float.parseFloat(fundamentals
																			.formatFourthCell(
																					quarter_index,
																					0,
																					fundamentals.defaultReport,
																					reportType)) * 100,
															true, true));
								}
							}
						}

						if (fundamentals
								.formatFourthCell(
										last_year_index,
										position,
										TabFragment.tredCompardFlag
												&& fundamentals.currentType != 2 ? fundamentals.report
												: fundamentals.defaultReport,
										reportType).equals("----")
								|| fundamentals
										.formatFourthCell(
												last_year_index,
												0,
												TabFragment.tredCompardFlag
														&& fundamentals.currentType != 2 ? fundamentals.report
														: fundamentals.defaultReport,
												reportType).equals("----")) {
							holder.subValueView.setText("----");
							holder.subValueView.setTextColor(Color.BLACK);
						} else {

							if (Float.parseFloat(fundamentals
									.formatFourthCell(
											last_year_index,
											position,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType)) < 0) {
								holder.subValueView.setTextColor(ColorPalette.downColor);
							} else if (Float.parseFloat(fundamentals
									.formatFourthCell(
											last_year_index,
											position,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType)) == 0) {
								holder.subValueView.setTextColor(ColorPalette.neutralColor);
							} else if (position != 13 && position != 14) {
								holder.subValueView
										.setTextColor(ColorPalette.upColor);
							}

							if (position == 13 || position == 14) {
								holder.subValueView.setText("----");
								holder.subValueView.setTextColor(Color.BLACK);
							} else {

								// Secondary row 15 shows its raw formatted value, as the main cell
								// does.
								if (position == 15) {
									holder.subValueView
											.setText(fundamentals
													.formatFourthCell(
															last_year_index,
															position,
															TabFragment.tredCompardFlag
																	&& fundamentals.currentType != 2 ? fundamentals.report
																	: fundamentals.defaultReport,
															reportType));
								} else {
									holder.subValueView
											.setText(Formatter
													.formatPercent(
															Float.parseFloat(fundamentals
																	.formatFourthCell(
																			last_year_index,
																			position,
																			TabFragment.tredCompardFlag
																					&& fundamentals.currentType != 2 ? fundamentals.report
																					: fundamentals.defaultReport,
																			reportType))
																	/ Float.parseFloat(fundamentals
																			.formatFourthCell(
																					last_year_index,
																					0,
																					TabFragment.tredCompardFlag
																							&& fundamentals.currentType != 2 ? fundamentals.report
																							: fundamentals.defaultReport,
																					reportType)) * 100,
															true, true));
								}
							}
						}
					}
				}

			} else if (fundamentals.currentType == 2) {

				// In mode 2 both cells are coloured by the sign of the raw value. The main cell
				// shows that value and the secondary cell its share of row 0, both at
				// quarter_index from the default report.
				if (Quadetec.isChinaRegion()) {
					holder.titleView
							.setText(fundamentals.incomeShortLabels[position]);

					if (fundamentals
							.formatQuarterlyOrDash(quarter_index, position,
									fundamentals.defaultReport, reportType)
							.equals("----")) {
						holder.valueView.setText("----");
						holder.valueView.setTextColor(Color.BLACK);
					} else {

						if (Float.parseFloat(fundamentals
								.formatQuarterlyOrDash(quarter_index, position,
										fundamentals.defaultReport, reportType)) < 0) {
							holder.valueView.setTextColor(ColorPalette.downColor);
						} else if (Float.parseFloat(fundamentals
								.formatQuarterlyOrDash(quarter_index, position,
										fundamentals.defaultReport, reportType)) == 0) {
							holder.valueView.setTextColor(ColorPalette.neutralColor);
						} else {
							holder.valueView.setTextColor(ColorPalette.upColor);
						}

						holder.valueView
								.setText(fundamentals
										.formatQuarterlyOrDash(quarter_index,
												position,
												fundamentals.defaultReport,
												reportType));
					}

					if (fundamentals
							.formatQuarterlyOrDash(
									quarter_index,
									position,
									TabFragment.tredCompardFlag
											&& fundamentals.currentType != 2 ? fundamentals.report
											: fundamentals.defaultReport,
									reportType).equals("----")
							|| fundamentals
									.formatQuarterlyOrDash(
											quarter_index,
											0,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType).equals("----")) {
						holder.subValueView.setText("----");
						holder.subValueView.setTextColor(Color.BLACK);
					} else {

						if (Float.parseFloat(fundamentals
								.formatQuarterlyOrDash(
										quarter_index,
										position,
										TabFragment.tredCompardFlag
												&& fundamentals.currentType != 2 ? fundamentals.report
												: fundamentals.defaultReport,
										reportType)) < 0) {
							holder.subValueView.setTextColor(ColorPalette.downColor);
						} else if (Float.parseFloat(fundamentals
								.formatQuarterlyOrDash(
										quarter_index,
										position,
										TabFragment.tredCompardFlag
												&& fundamentals.currentType != 2 ? fundamentals.report
												: fundamentals.defaultReport,
										reportType)) == 0) {
							holder.subValueView.setTextColor(ColorPalette.neutralColor);
						} else {
							holder.subValueView.setTextColor(ColorPalette.upColor);
						}

						// Row 10 has no share in the secondary cell in this mode either.
						if (position == 10) {
							holder.subValueView.setText("----");
							holder.subValueView.setTextColor(Color.BLACK);
						} else {
							holder.subValueView
									.setText(Formatter
											.formatPercent(
													Float.parseFloat(fundamentals
															.formatQuarterlyOrDash(
																	quarter_index,
																	position,
																	TabFragment.tredCompardFlag
																			&& fundamentals.currentType != 2 ? fundamentals.report
																			: fundamentals.defaultReport,
																	reportType))
															/ Float.parseFloat(fundamentals
																	.formatQuarterlyOrDash(
																			quarter_index,
																			0,
																			TabFragment.tredCompardFlag
																					&& fundamentals.currentType != 2 ? fundamentals.report
																					: fundamentals.defaultReport,
																			reportType)) * 100,
													true, true));
						}
					}

				} else {

					// US and Hong Kong mode 2: raw value in the main cell, share of row 0 in the
					// secondary cell, both coloured by the raw sign.
					if (Quadetec.isUsRegion() || DataUtils.isHongKongStock(code)) {
						holder.titleView
								.setText(fundamentals.usIncomeLabels[position]);

						if (fundamentals
								.formatFinancialOrDash(quarter_index, position,
										fundamentals.defaultReport, reportType)
								.equals("----")) {
							holder.valueView.setText("----");
							holder.valueView.setTextColor(Color.BLACK);
						} else {
							if (Float.parseFloat(fundamentals
									.formatFinancialOrDash(quarter_index, position,
											fundamentals.defaultReport,
											reportType)) < 0) {
								holder.valueView
										.setTextColor(ColorPalette.downColor);
							} else if (Float.parseFloat(fundamentals
									.formatFinancialOrDash(quarter_index, position,
											fundamentals.defaultReport,
											reportType)) == 0) {
								holder.valueView
										.setTextColor(ColorPalette.neutralColor);
							} else {
								holder.valueView
										.setTextColor(ColorPalette.upColor);
							}

							holder.valueView
									.setText(fundamentals
											.formatFinancialOrDash(quarter_index,
													position,
													fundamentals.defaultReport,
													reportType));
						}

						if (fundamentals
								.formatFinancialOrDash(
										quarter_index,
										position,
										TabFragment.tredCompardFlag
												&& fundamentals.currentType != 2 ? fundamentals.report
												: fundamentals.defaultReport,
										reportType).equals("----")
								|| fundamentals
										.formatFinancialOrDash(
												quarter_index,
												0,
												TabFragment.tredCompardFlag
														&& fundamentals.currentType != 2 ? fundamentals.report
														: fundamentals.defaultReport,
												reportType).equals("----")) {
							holder.subValueView.setText("----");
							holder.subValueView.setTextColor(Color.BLACK);
						} else {

							if (Float.parseFloat(fundamentals
									.formatFinancialOrDash(
											quarter_index,
											position,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType)) < 0) {
								holder.subValueView
										.setTextColor(ColorPalette.downColor);
							} else if (Float.parseFloat(fundamentals
									.formatFinancialOrDash(
											quarter_index,
											position,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType)) == 0) {
								holder.subValueView
										.setTextColor(ColorPalette.neutralColor);
							} else {
								holder.subValueView
										.setTextColor(ColorPalette.upColor);
							}

							holder.subValueView
									.setText(Formatter
											.formatPercent(
													Float.parseFloat(fundamentals
															.formatFinancialOrDash(
																	quarter_index,
																	position,
																	TabFragment.tredCompardFlag
																			&& fundamentals.currentType != 2 ? fundamentals.report
																			: fundamentals.defaultReport,
																	reportType))
															/ Float.parseFloat(fundamentals
																	.formatFinancialOrDash(
																			quarter_index,
																			0,
																			TabFragment.tredCompardFlag
																					&& fundamentals.currentType != 2 ? fundamentals.report
																					: fundamentals.defaultReport,
																			reportType)) * 100,
													true, true));
						}

					} else {

						// The last layout shows the raw formatFourthCell value in the main cell
						// and keeps row 14 neutral when it is positive.
						holder.titleView
								.setText(fundamentals.incomeLabels[position]);

						if (fundamentals
								.formatFourthCell(quarter_index, position,
										fundamentals.defaultReport, reportType)
								.equals("----")) {
							holder.valueView.setText("----");
							holder.valueView.setTextColor(Color.BLACK);
						} else {

							if (Float.parseFloat(fundamentals.formatFourthCell(
									quarter_index, position,
									fundamentals.defaultReport, reportType)) < 0) {
								holder.valueView.setTextColor(ColorPalette.downColor);
							} else if (Float.parseFloat(fundamentals
									.formatFourthCell(quarter_index, position,
											fundamentals.defaultReport,
											reportType)) == 0) {
								holder.valueView.setTextColor(ColorPalette.neutralColor);
							} else if (position != 14) {
								holder.valueView
										.setTextColor(ColorPalette.upColor);
							}

							holder.valueView
									.setText(fundamentals
											.formatFourthCell(quarter_index, position,
													fundamentals.defaultReport,
													reportType));
						}

						if (fundamentals
								.formatFourthCell(
										quarter_index,
										position,
										TabFragment.tredCompardFlag
												&& fundamentals.currentType != 2 ? fundamentals.report
												: fundamentals.defaultReport,
										reportType).equals("----")
								|| fundamentals
										.formatFourthCell(
												quarter_index,
												0,
												TabFragment.tredCompardFlag
														&& fundamentals.currentType != 2 ? fundamentals.report
														: fundamentals.defaultReport,
												reportType).equals("----")) {
							holder.subValueView.setText("----");
							holder.subValueView.setTextColor(Color.BLACK);
						} else {

							if (Float.parseFloat(fundamentals
									.formatFourthCell(
											quarter_index,
											position,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType)) < 0) {
								holder.subValueView.setTextColor(ColorPalette.downColor);
							} else if (Float.parseFloat(fundamentals
									.formatFourthCell(
											quarter_index,
											position,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType)) == 0) {
								holder.subValueView.setTextColor(ColorPalette.neutralColor);
							} else if (position != 13 && position != 14
									&& position != 15) {
								holder.subValueView
										.setTextColor(ColorPalette.upColor);
							}

							// In mode 2, rows 13 to 15 show dashes in the secondary cell, while
							// mode 1 shows row 15 as a raw value.
							if (position == 13 || position == 14
									|| position == 15) {
								holder.subValueView.setText("----");
								holder.subValueView.setTextColor(Color.BLACK);
							} else {

								holder.subValueView
										.setText(Formatter
												.formatPercent(
														Float.parseFloat(fundamentals
																.formatFourthCell(
																		quarter_index,
																		position,
																		TabFragment.tredCompardFlag
																				&& fundamentals.currentType != 2 ? fundamentals.report
																				: fundamentals.defaultReport,
																		reportType))
																/ Float.parseFloat(fundamentals
																		.formatFourthCell(
																				quarter_index,
																				0,
																				TabFragment.tredCompardFlag
																						&& fundamentals.currentType != 2 ? fundamentals.report
																						: fundamentals.defaultReport,
																				reportType)) * 100,
														true, true));
							}
						}
					}
				}
			}

			// The chart button appears only on income rows 4 and 12 and only for a data source
			// whose code is exactly "TW". Every other income row hides it.
			if (position == 4 || position == 12) {

				if (fundamentals.dataSource.getCode().equals("TW")) {
					holder.button.setVisibility(View.VISIBLE);
					holder.button
							.setBackgroundResource(DrawableRes.finance_bar);
					// The button carries the holder, and with it holder.index, as its tag. A new
					// IncomeItemClickListener holding this adapter replaces any listener left from
					// the row's previous binding.
					holder.button.setTag(holder);
					holder.button
							.setOnClickListener(new IncomeItemClickListener(this));
				} else {
					holder.button.setVisibility(View.GONE);
				}

			} else {
				holder.button.setVisibility(View.GONE);
			}

			break;

		case CashFlows:
		case Combine_CashFlows:
		case ACC_Combine_CashFlows:
		case ACC_CashFlows:

			// Cash flows clamp the two indexes the same way as the other statements.
			quarter_index = fundamentals.quarterIndex1 >= fundamentals.pendingItems
					.size() ? 0 : fundamentals.quarterIndex1;
			last_year_index = fundamentals.matchIndex >= fundamentals.periodItems
					.size() ? 0
					: fundamentals.matchIndex;

			holder.valueView.setTextColor(ColorPalette.neutralColor);
			holder.subValueView.setTextColor(ColorPalette.neutralColor);

			// Cash flow has three layouts. China uses cashFlowShortLabels with formatCashFlowValue.
			// Stocks that are neither US region nor Hong Kong use cashFlowLabels with
			// formatValue. The rest use usCashFlowLabels with formatValue2. The
			// title is set before the mode check, so it shows in every mode.
			if (Quadetec.isChinaRegion()) {
				holder.titleView
						.setText(fundamentals.cashFlowShortLabels[position]);

				// China mode 0 colours both cells by the sign of the formatCashFlowValue result,
				// with no row exceptions.
				if (fundamentals.currentType == 0) {

					if (fundamentals
							.formatCashFlowValue(quarter_index, position,
									fundamentals.defaultReport, reportType)
							.equals("----")) {
						holder.valueView.setText("----");
						holder.valueView.setTextColor(Color.BLACK);
					} else {

						if (Float.parseFloat(fundamentals.formatCashFlowValue(
								quarter_index, position,
								fundamentals.defaultReport, reportType)) < 0) {
							holder.valueView.setTextColor(ColorPalette.downColor);
						} else if (Float.parseFloat(fundamentals
								.formatCashFlowValue(quarter_index, position,
										fundamentals.defaultReport, reportType)) == 0) {
							holder.valueView.setTextColor(ColorPalette.neutralColor);
						} else {
							holder.valueView.setTextColor(ColorPalette.upColor);
						}

						holder.valueView
								.setText(fundamentals.formatCashFlowValue(
										quarter_index, position,
										fundamentals.defaultReport, reportType));
					}

					// The secondary cell formats the matched period and colours it by the same
					// three-way sign test.
					if (fundamentals
							.formatCashFlowValue(
									last_year_index,
									position,
									TabFragment.tredCompardFlag
											&& fundamentals.currentType != 2 ? fundamentals.report
											: fundamentals.defaultReport,
									reportType).equals("----")) {
						holder.subValueView.setText("----");
						holder.subValueView.setTextColor(Color.BLACK);
					} else {

						if (Float.parseFloat(fundamentals
								.formatCashFlowValue(
										last_year_index,
										position,
										TabFragment.tredCompardFlag
												&& fundamentals.currentType != 2 ? fundamentals.report
												: fundamentals.defaultReport,
										reportType)) < 0) {
							holder.subValueView.setTextColor(ColorPalette.downColor);
						} else if (Float.parseFloat(fundamentals
								.formatCashFlowValue(
										last_year_index,
										position,
										TabFragment.tredCompardFlag
												&& fundamentals.currentType != 2 ? fundamentals.report
												: fundamentals.defaultReport,
										reportType)) == 0) {
							holder.subValueView.setTextColor(ColorPalette.neutralColor);
						} else {
							holder.subValueView.setTextColor(ColorPalette.upColor);
						}

						holder.subValueView.setText(fundamentals.formatCashFlowValue(
								last_year_index, position,
								TabFragment.tredCompardFlag && fundamentals.currentType != 2 ? fundamentals.report
										: fundamentals.defaultReport, reportType));
					}

				} else if (fundamentals.currentType == 1) {

					// The China layout has no shares for cash flows, so mode 1 blanks both cells
					// without calling a formatter.
					holder.valueView.setText("----");
					holder.subValueView.setText("----");

					holder.valueView.setTextColor(Color.BLACK);
					holder.subValueView.setTextColor(Color.BLACK);

				} else if (fundamentals.currentType == 2) {

					// In China mode 2 only the raw main value is kept, and the secondary cell is
					// set to dashes after this block.
					if (fundamentals
							.formatCashFlowValue(quarter_index, position,
									fundamentals.defaultReport, reportType)
							.equals("----")) {
						holder.valueView.setText("----");
						holder.valueView.setTextColor(Color.BLACK);
					} else {

						if (Float.parseFloat(fundamentals.formatCashFlowValue(
								quarter_index, position,
								fundamentals.defaultReport, reportType)) < 0) {
							holder.valueView.setTextColor(ColorPalette.downColor);
						} else if (Float.parseFloat(fundamentals
								.formatCashFlowValue(quarter_index, position,
										fundamentals.defaultReport, reportType)) == 0) {
							holder.valueView.setTextColor(ColorPalette.neutralColor);
						} else if (!fundamentals.formatCashFlowValue(quarter_index,
								position, fundamentals.defaultReport,
								reportType).equals(0)) {
							holder.valueView.setTextColor(ColorPalette.upColor);
						}

						holder.valueView
								.setText(fundamentals.formatCashFlowValue(
										quarter_index, position,
										fundamentals.defaultReport, reportType));
					}

					holder.subValueView.setText("----");
					holder.subValueView.setTextColor(Color.BLACK);

				}

			} else if (!Quadetec.isUsRegion() && !DataUtils.isHongKongStock(code)) {

				holder.titleView
						.setText(fundamentals.cashFlowLabels[position]);

				if (fundamentals.currentType == 0) { // 各單據

					// This layout sets the text first and then reads it back from the view for the
					// dash test and the colour, so the value that is coloured is the one shown.
					holder.valueView.setText(fundamentals
							.formatValue(quarter_index, position,
									fundamentals.defaultReport, reportType));

					if (holder.valueView.getText().equals("----")) {
						holder.valueView.setTextColor(Color.BLACK);
					} else {

						if (Float.parseFloat(holder.valueView.getText()
								.toString()) < 0) {
							holder.valueView.setTextColor(ColorPalette.downColor);
						} else if (Float.parseFloat(holder.valueView.getText()
								.toString()) == 0) {
							holder.valueView.setTextColor(ColorPalette.neutralColor);
						} else if (position != 1 && position != 21
								&& position != 22) {
							// Rows 1, 21 and 22 never get upColor in this layout. A positive value
							// there stays neutral from the reset at the top of the case.
							holder.valueView.setTextColor(ColorPalette.upColor);
						}
					}

					holder.subValueView
							.setText(fundamentals
									.formatValue(
											last_year_index,
											position,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType));

					if (holder.subValueView.getText().equals("----")) {
						holder.subValueView.setTextColor(Color.BLACK);
					} else {

						if (Float.parseFloat(holder.subValueView.getText()
								.toString()) < 0) {
							holder.subValueView.setTextColor(ColorPalette.downColor);
						} else if (Float.parseFloat(holder.subValueView
								.getText().toString()) == 0) {
							holder.subValueView.setTextColor(ColorPalette.neutralColor);
						} else if (position != 1 && position != 21
								&& position != 22) {
							holder.subValueView.setTextColor(ColorPalette.upColor);
						}
					}

				} else if (fundamentals.currentType == 1) { // 各單據 佔比

					// Mode 1 divides by row 21 of the same source and period. A row of 30 over a
					// row 21 of 120 gives 30 / 120 * 100 = 25.0, and row 21 itself gives 100. The
					// colour comes from the raw value.
					if (fundamentals
							.formatValue(quarter_index, position,
									fundamentals.defaultReport, reportType)
							.equals("----")
							|| fundamentals
									.formatValue(quarter_index, 21,
											fundamentals.defaultReport,
											reportType).equals("----")) {

						holder.valueView.setText("----");
						holder.valueView.setTextColor(Color.BLACK);

					} else {

						if (Float.parseFloat(fundamentals
								.formatValue(quarter_index, position,
										fundamentals.defaultReport, reportType)) < 0) {
							holder.valueView.setTextColor(ColorPalette.downColor);
						} else if (Float.parseFloat(fundamentals
								.formatValue(quarter_index, position,
										fundamentals.defaultReport, reportType)) == 0) {
							holder.valueView.setTextColor(ColorPalette.neutralColor);
						} else if (position != 1 && position != 21
								&& position != 22) {
							holder.valueView.setTextColor(ColorPalette.upColor);
						}

						holder.valueView
								.setText(Formatter
										.formatPercent(
												Float.parseFloat(fundamentals
														.formatValue(
																quarter_index,
																position,
																fundamentals.defaultReport,
																reportType))
														/ Float.parseFloat(fundamentals
																.formatValue(
																		quarter_index,
																		21,
																		fundamentals.defaultReport,
																		reportType)) * 100,
												true, true));
					}

					// The secondary share takes both its row and row 21 from last_year_index and
					// the report picked by the ternary.
					if (fundamentals
							.formatValue(
									last_year_index,
									position,
									TabFragment.tredCompardFlag
											&& fundamentals.currentType != 2 ? fundamentals.report
											: fundamentals.defaultReport,
									reportType).equals("----")
							|| fundamentals
									.formatValue(
											last_year_index,
											21,
											TabFragment.tredCompardFlag
													&& fundamentals.currentType != 2 ? fundamentals.report
													: fundamentals.defaultReport,
											reportType).equals("----")) {
						holder.subValueView.setText("----");
						holder.subValueView.setTextColor(Color.BLACK);
					} else {

						if (Float.parseFloat(fundamentals
								.formatValue(
										last_year_index,
										position,
										TabFragment.tredCompardFlag
												&& fundamentals.currentType != 2 ? fundamentals.report
												: fundamentals.defaultReport,
										reportType)) < 0) {
							holder.subValueView.setTextColor(ColorPalette.downColor);
						} else if (Float.parseFloat(fundamentals
								.formatValue(
										last_year_index,
										position,
										TabFragment.tredCompardFlag
												&& fundamentals.currentType != 2 ? fundamentals.report
												: fundamentals.defaultReport,
										reportType)) == 0) {
							holder.subValueView.setTextColor(ColorPalette.neutralColor);
						} else if (position != 1 && position != 21
								&& position != 22) {
							holder.subValueView.setTextColor(ColorPalette.upColor);
						}

						holder.subValueView
								.setText(Formatter
										.formatPercent(
												Float.parseFloat(fundamentals
														.formatValue(
																last_year_index,
																position,
																TabFragment.tredCompardFlag
																		&& fundamentals.currentType != 2 ? fundamentals.report
																		: fundamentals.defaultReport,
																reportType))
														/ Float.parseFloat(fundamentals
																.formatValue(
																		last_year_index,
																		21,
																		TabFragment.tredCompardFlag
																				&& fundamentals.currentType != 2 ? fundamentals.report
																				: fundamentals.defaultReport,
																		reportType)) * 100,
												true, true));
					}

				} else if (fundamentals.currentType == 2) {

					// Mode 2 shows the raw main value under the same colour rules, and the
					// secondary cell shows its share of row 21.
					if (fundamentals
							.formatValue(quarter_index, position,
									fundamentals.defaultReport, reportType)
							.equals("----")) {

						holder.valueView.setText("----");
						holder.valueView.setTextColor(Color.BLACK);

					} else {

						if (Float.parseFloat(fundamentals
								.formatValue(quarter_index, position,
										fundamentals.defaultReport, reportType)) < 0) {
							holder.valueView.setTextColor(ColorPalette.downColor);
						} else if (Float.parseFloat(fundamentals
								.formatValue(quarter_index, position,
										fundamentals.defaultReport, reportType)) == 0) {
							holder.valueView.setTextColor(ColorPalette.neutralColor);
						} else if (position != 1 && position != 21
								&& position != 22) {
							holder.valueView.setTextColor(ColorPalette.upColor);
						}

						holder.valueView
								.setText(fundamentals
										.formatValue(quarter_index,
												position,
												fundamentals.defaultReport,
												reportType));
					}

					// The secondary share reads the main cell's source directly (quarter_index and
					// the default report, with no ternary), so it is the share of the value shown
					// beside it.
					if (fundamentals
							.formatValue(quarter_index, position,
									fundamentals.defaultReport, reportType)
							.equals("----")
							|| fundamentals
									.formatValue(quarter_index, 21,
											fundamentals.defaultReport,
											reportType).equals("----")) {
						holder.subValueView.setText("----");
						holder.subValueView.setTextColor(Color.BLACK);
					} else {

						if (Float.parseFloat(fundamentals
								.formatValue(quarter_index, position,
										fundamentals.defaultReport, reportType)) < 0) {
							holder.subValueView.setTextColor(ColorPalette.downColor);
						} else if (Float.parseFloat(fundamentals
								.formatValue(quarter_index, position,
										fundamentals.defaultReport, reportType)) == 0) {
							holder.subValueView.setTextColor(ColorPalette.neutralColor);
						} else if (position != 1 && position != 21
								&& position != 22) {
							holder.subValueView.setTextColor(ColorPalette.upColor);
						}

						holder.subValueView
								.setText(Formatter
										.formatPercent(
												Float.parseFloat(fundamentals
														.formatValue(
																quarter_index,
																position,
																fundamentals.defaultReport,
																reportType))
														/ Float.parseFloat(fundamentals
																.formatValue(
																		quarter_index,
																		21,
																		fundamentals.defaultReport,
																		reportType)) * 100,
												true, true));
					}
				}

			} else if (fundamentals.currentType == 0) {

				// US and Hong Kong cash flows test currentType directly in this chain, so each
				// mode branch sets the title itself. For a currentType other than 0, 1 or 2, none
				// of these branches runs.
				holder.titleView
						.setText(fundamentals.usCashFlowLabels[position]);

				if (fundamentals
						.formatValue2(quarter_index, position,
								fundamentals.defaultReport, reportType)
						.equals("----")) {
					holder.valueView.setText("----");
					holder.valueView.setTextColor(Color.BLACK);
				} else {

					if (Float.parseFloat(fundamentals.formatValue2(
							quarter_index, position,
							fundamentals.defaultReport, reportType)) < 0) {
						holder.valueView.setTextColor(ColorPalette.downColor);
					} else if (Float.parseFloat(fundamentals
							.formatValue2(quarter_index, position,
									fundamentals.defaultReport, reportType)) == 0) {
						holder.valueView.setTextColor(ColorPalette.neutralColor);
					} else {
						holder.valueView.setTextColor(ColorPalette.upColor);
					}

					holder.valueView
							.setText(fundamentals.formatValue2(
									quarter_index, position,
									fundamentals.defaultReport, reportType));
				}

				// The secondary cell formats the matched period with formatValue2 and colours it
				// by sign with no row exceptions.
				if (fundamentals
						.formatValue2(
								last_year_index,
								position,
								TabFragment.tredCompardFlag
										&& fundamentals.currentType != 2 ? fundamentals.report
										: fundamentals.defaultReport,
								reportType).equals("----")) {
					holder.subValueView.setText("----");
					holder.subValueView.setTextColor(Color.BLACK);
				} else {

					if (Float.parseFloat(fundamentals
							.formatValue2(
									last_year_index,
									position,
									TabFragment.tredCompardFlag
											&& fundamentals.currentType != 2 ? fundamentals.report
											: fundamentals.defaultReport,
									reportType)) < 0) {
						holder.subValueView.setTextColor(ColorPalette.downColor);
					} else if (Float.parseFloat(fundamentals
							.formatValue2(
									last_year_index,
									position,
									TabFragment.tredCompardFlag
											&& fundamentals.currentType != 2 ? fundamentals.report
											: fundamentals.defaultReport,
									reportType)) == 0) {
						holder.subValueView.setTextColor(ColorPalette.neutralColor);
					} else {
						holder.subValueView.setTextColor(ColorPalette.upColor);
					}

					holder.subValueView.setText(fundamentals.formatValue2(
							last_year_index, position,
							TabFragment.tredCompardFlag && fundamentals.currentType != 2 ? fundamentals.report
									: fundamentals.defaultReport, reportType));
				}

			} else if (fundamentals.currentType == 1) {

				// This layout has no shares either, so mode 1 shows dashes in both cells.
				holder.titleView
						.setText(fundamentals.usCashFlowLabels[position]);

				holder.valueView.setText("----");
				holder.subValueView.setText("----");

				holder.valueView.setTextColor(Color.BLACK);
				holder.subValueView.setTextColor(Color.BLACK);

			} else if (fundamentals.currentType == 2) {

				// Mode 2 keeps only the raw main value, and the secondary cell is blanked after
				// this block.
				holder.titleView
						.setText(fundamentals.usCashFlowLabels[position]);

				if (fundamentals
						.formatValue2(quarter_index, position,
								fundamentals.defaultReport, reportType)
						.equals("----")) {
					holder.valueView.setText("----");
					holder.valueView.setTextColor(Color.BLACK);
				} else {

					if (Float.parseFloat(fundamentals.formatValue2(
							quarter_index, position,
							fundamentals.defaultReport, reportType)) < 0) {
						holder.valueView.setTextColor(ColorPalette.downColor);
					} else if (Float.parseFloat(fundamentals
							.formatValue2(quarter_index, position,
									fundamentals.defaultReport, reportType)) == 0) {
						holder.valueView.setTextColor(ColorPalette.neutralColor);
					} else {
						holder.valueView.setTextColor(ColorPalette.upColor);
					}

					holder.valueView
							.setText(fundamentals.formatValue2(
									quarter_index, position,
									fundamentals.defaultReport, reportType));
				}

				holder.subValueView.setText("----");
				holder.subValueView.setTextColor(Color.BLACK);
			}

			// Cash flow rows hide the chart button in every region and mode.
			holder.button.setVisibility(View.GONE);
			break;

		case Key_Ratios:
		case Combine_Key_Ratios:
		case ACC_Combine_Key_Ratios:
		case ACC_Key_Ratios:

			// Key ratios clamp the two indexes like the statements do.
			quarter_index = fundamentals.quarterIndex1 >= fundamentals.pendingItems
					.size() ? 0 : fundamentals.quarterIndex1;
			last_year_index = fundamentals.matchIndex >= fundamentals.periodItems
					.size() ? 0
					: fundamentals.matchIndex;

			holder.valueView.setTextColor(ColorPalette.neutralColor);
			holder.subValueView.setTextColor(ColorPalette.neutralColor);

			// Key ratios colour by the sign characters in the formatted text rather than by
			// parsing. Text containing "-" uses downColor, text containing "+" uses upColor, and
			// anything else is neutral. The secondary cell reads the comparison report whenever
			// tredCompardFlag is on, with no currentType check, unlike the statements above.
			if (Quadetec.isChinaRegion()) {
				// The China layout takes titles from keyRatioSubLabels, with heading rows at 0,
				// 11, 19, 24 and 28.
				holder.titleView
						.setText(fundamentals.keyRatioSubLabels[position]);

				// heading rows: coloured title and no values
				if (position != 0 && position != 11 && position != 19
						&& position != 24 && position != 28) {
					holder.titleView.setTextColor(Color.BLACK);
				} else {
					// Heading titles are drawn in Color.rgb(128, 42, 42), and every other title is
					// set back to black, so a recycled heading row does not pass its colour on.
					holder.titleView.setTextColor(Color.rgb(128, 42, 42));
				}

				if (position != 0 && position != 11 && position != 19
						&& position != 24 && position != 28) {

					// Values come from formatByColumnKind at the clamped quarter of the default
					// report. Nothing is parsed, so any text is accepted.
					if (fundamentals
							.formatByColumnKind(quarter_index, position,
									fundamentals.defaultReport, reportType)
							.equals("----")) {
						holder.valueView.setText("----");
						holder.valueView.setTextColor(Color.BLACK);
					} else {

						// these rows keep the neutral colour
						if (position != 5 && position != 6 && position != 7
								&& position != 8 && position != 9
								&& position != 20 && position != 21
								&& position != 22 && position != 23
								&& position != 25 && position != 26
								&& position != 27 && position != 28
								&& position != 30) {

							// "-" is tested before "+", so text containing both is coloured down.
							// Text with neither stays neutral.
							if (fundamentals
									.formatByColumnKind(quarter_index, position,
											fundamentals.defaultReport,
											reportType).contains("-")) {
								holder.valueView.setTextColor(ColorPalette.downColor);
							} else if (fundamentals
									.formatByColumnKind(quarter_index, position,
											fundamentals.defaultReport,
											reportType).contains("+")) {
								holder.valueView.setTextColor(ColorPalette.upColor);
							} else {
								holder.valueView.setTextColor(ColorPalette.neutralColor);
							}
						}

						holder.valueView
								.setText(fundamentals
										.formatByColumnKind(quarter_index,
												position,
												fundamentals.defaultReport,
												reportType));
					}

				} else {
					// Heading rows show dashes in both cells without calling a formatter.
					holder.valueView.setText("----");
					holder.valueView.setTextColor(Color.BLACK);
				}

				// The secondary cell uses the same heading test, so heading rows blank both cells.
				if (position != 0 && position != 11 && position != 19
						&& position != 24 && position != 28) {

					// The secondary cell uses the matched period, and the comparison report
					// whenever tredCompardFlag is on.
					if (fundamentals
							.formatByColumnKind(
									last_year_index,
									position,
									TabFragment.tredCompardFlag ? fundamentals.report
											: fundamentals.defaultReport,
									reportType).equals("----")) {
						holder.subValueView.setText("----");
						holder.subValueView.setTextColor(Color.BLACK);
					} else {

						if (position != 5 && position != 6 && position != 7
								&& position != 8 && position != 9
								&& position != 20 && position != 21
								&& position != 22 && position != 23
								&& position != 25 && position != 26
								&& position != 27 && position != 28
								&& position != 30) {

							if (fundamentals
									.formatByColumnKind(
											last_year_index,
											position,
											TabFragment.tredCompardFlag ? fundamentals.report
													: fundamentals.defaultReport,
											reportType).contains("-")) {
								holder.subValueView.setTextColor(ColorPalette.downColor);
							} else if (fundamentals
									.formatByColumnKind(
											last_year_index,
											position,
											TabFragment.tredCompardFlag ? fundamentals.report
													: fundamentals.defaultReport,
											reportType).contains("+")) {
								holder.subValueView.setTextColor(ColorPalette.upColor);
							} else {
								holder.subValueView.setTextColor(ColorPalette.neutralColor);
							}
						}

						holder.subValueView
								.setText(fundamentals
										.formatByColumnKind(
												last_year_index,
												position,
												TabFragment.tredCompardFlag ? fundamentals.report
														: fundamentals.defaultReport,
												reportType));
					}

				} else {
					holder.subValueView.setText("----");
					holder.subValueView.setTextColor(Color.BLACK);
				}

			} else if (!Quadetec.isUsRegion() && !DataUtils.isHongKongStock(code)) {
				holder.titleView
						.setText(fundamentals.keyRatioLabels[position]);

				// heading rows: coloured title and no values
				if (position != 0 && position != 13 && position != 21
						&& position != 27 && position != 35) {
					// In this layout the headings are rows 0, 13, 21, 27 and 35, and the title is
					// set back to black on every other row.
					holder.titleView.setTextColor(Color.BLACK);
				} else {
					holder.titleView.setTextColor(Color.rgb(128, 42, 42));
				}

				if (position != 0 && position != 13 && position != 21
						&& position != 27 && position != 35) {

					// Values here come from formatIndicatorValue for keyRatioLabels, and the row sets
					// differ from the China short layout.
					if (fundamentals
							.formatIndicatorValue(quarter_index, position,
									fundamentals.defaultReport, reportType)
							.equals("----")) {
						holder.valueView.setText("----");
						holder.valueView.setTextColor(Color.BLACK);
					} else {

						// these rows keep the neutral colour
						if (position != 5 && position != 6 && position != 7
								&& position != 8 && position != 9
								&& position != 12 && position != 22
								&& position != 23 && position != 24
								&& position != 25 && position != 26
								&& position != 28 && position != 29
								&& position != 30 && position != 31
								&& position != 32 && position != 33
								&& position != 34 && position != 37) {

							// As in the China layout, "-" is checked before "+", and text with
							// neither sign keeps the neutral colour.
							if (fundamentals
									.formatIndicatorValue(quarter_index, position,
											fundamentals.defaultReport,
											reportType).contains("-")) {
								holder.valueView.setTextColor(ColorPalette.downColor);
							} else if (fundamentals
									.formatIndicatorValue(quarter_index, position,
											fundamentals.defaultReport,
											reportType).contains("+")) {
								holder.valueView.setTextColor(ColorPalette.upColor);
							} else {
								holder.valueView.setTextColor(ColorPalette.neutralColor);
							}
						}

						holder.valueView
								.setText(fundamentals
										.formatIndicatorValue(quarter_index,
												position,
												fundamentals.defaultReport,
												reportType));
					}

				} else {
					// Heading rows get dashes and black in the main cell, and in the secondary
					// cell below.
					holder.valueView.setText("----");
					holder.valueView.setTextColor(Color.BLACK);
				}

				if (position != 0 && position != 13 && position != 21
						&& position != 27 && position != 35) {

					if (fundamentals
							.formatIndicatorValue(
									last_year_index,
									position,
									TabFragment.tredCompardFlag ? fundamentals.report
											: fundamentals.defaultReport,
									reportType).equals("----")) {
						holder.subValueView.setText("----");
						holder.subValueView.setTextColor(Color.BLACK);
					} else {

						if (position != 5 && position != 6 && position != 7
								&& position != 8 && position != 9
								&& position != 12 && position != 22
								&& position != 23 && position != 24
								&& position != 25 && position != 26
								&& position != 28 && position != 29
								&& position != 30 && position != 31
								&& position != 32 && position != 33
								&& position != 34 && position != 37) {

							if (fundamentals
									.formatIndicatorValue(
											last_year_index,
											position,
											TabFragment.tredCompardFlag ? fundamentals.report
													: fundamentals.defaultReport,
											reportType).contains("-")) {
								holder.subValueView.setTextColor(ColorPalette.downColor);
							} else if (fundamentals
									.formatIndicatorValue(
											last_year_index,
											position,
											TabFragment.tredCompardFlag ? fundamentals.report
													: fundamentals.defaultReport,
											reportType).contains("+")) {
								holder.subValueView.setTextColor(ColorPalette.upColor);
							} else {
								holder.subValueView.setTextColor(ColorPalette.neutralColor);
							}
						}

						holder.subValueView
								.setText(fundamentals
										.formatIndicatorValue(
												last_year_index,
												position,
												TabFragment.tredCompardFlag ? fundamentals.report
														: fundamentals.defaultReport,
												reportType));
					}

				} else {
					holder.subValueView.setText("----");
					holder.subValueView.setTextColor(Color.BLACK);
				}

			} else {
				// US and Hong Kong key ratios come from formatCell3, which takes no
				// reportType. These rows have no heading rows and no fixed neutral rows. The title
				// colour is not set in this branch.
				holder.titleView
						.setText(fundamentals.usKeyRatioLabels[position]);

				// This layout has no heading rows, so every row calls formatCell3 for both cells.
				if (fundamentals
						.formatCell3(quarter_index, position,
								fundamentals.defaultReport).equals("----")) {
					holder.valueView.setText("----");
					holder.valueView.setTextColor(Color.BLACK);
				} else {

					// Here the text is set before the colour test, the reverse order from most
					// layouts. Both steps read the same formatCell3 arguments.
					holder.valueView.setText(fundamentals.formatCell3(
							quarter_index, position, fundamentals.defaultReport));

					// Text containing "-" is coloured down. Otherwise, any text except the exact
					// strings "0.0", "0.000" and "0.00%" is coloured up. For example, "1.25" turns
					// upColor and "0.00%" stays neutral.
					if (fundamentals.formatCell3(quarter_index, position,
							fundamentals.defaultReport).contains("-")) {
						holder.valueView.setTextColor(ColorPalette.downColor);
					} else if (!fundamentals.formatCell3(quarter_index,
							position, fundamentals.defaultReport).equals("0.0")
							&& !fundamentals.formatCell3(quarter_index,
									position, fundamentals.defaultReport)
									.equals("0.000")
							&& !fundamentals.formatCell3(quarter_index,
									position, fundamentals.defaultReport)
									.equals("0.00%")) {
						holder.valueView.setTextColor(ColorPalette.upColor);
					} else {
						holder.valueView.setTextColor(ColorPalette.neutralColor);
					}
				}

				if (fundamentals.formatCell3(last_year_index, position,
						TabFragment.tredCompardFlag ? fundamentals.report
								: fundamentals.defaultReport).equals("----")) {
					holder.subValueView.setText("----");
					holder.subValueView.setTextColor(Color.BLACK);
				} else {

					holder.subValueView.setText(fundamentals.formatCell3(
							last_year_index, position,
							TabFragment.tredCompardFlag ? fundamentals.report
									: fundamentals.defaultReport));

					// The secondary cell applies the same three-way test to its own text, read
					// from the report picked by tredCompardFlag.
					if (fundamentals.formatCell3(last_year_index, position,
							TabFragment.tredCompardFlag ? fundamentals.report
									: fundamentals.defaultReport).contains("-")) {
						holder.subValueView.setTextColor(ColorPalette.downColor);
					} else if (!fundamentals.formatCell3(last_year_index,
							position,
							TabFragment.tredCompardFlag ? fundamentals.report
									: fundamentals.defaultReport).equals("0.0")
							&& !fundamentals.formatCell3(last_year_index,
									position,
									TabFragment.tredCompardFlag ? fundamentals.report
											: fundamentals.defaultReport)
									.equals("0.000")
							&& !fundamentals.formatCell3(last_year_index,
									position,
									TabFragment.tredCompardFlag ? fundamentals.report
											: fundamentals.defaultReport)
									.equals("0.00%")) {
						holder.subValueView.setTextColor(ColorPalette.upColor);
					} else {
						holder.subValueView.setTextColor(ColorPalette.neutralColor);
					}
				}
			}

			// For a data source whose code is exactly "TW", ratio rows 1, 5, 6, 10 and 11 get a
			// chart button. The row test uses positions only, whatever label array the region
			// selected.
			if ((position == 1 || position == 5 || position == 6
					|| position == 10 || position == 11)
					&& fundamentals.dataSource.getCode().equals("TW")) {
				holder.button.setVisibility(View.VISIBLE);

				// Rows 5 and 6 get the bar drawable, and rows 1, 10 and 11 the curve drawable.
				if (position != 1 && position != 10 && position != 11) {
					holder.button
							.setBackgroundResource(DrawableRes.finance_bar);
				} else {
					holder.button
							.setBackgroundResource(DrawableRes.finance_curve);
				}

				// As for income rows, the holder is the button's tag, and a new
				// RatioItemClickListener holding this adapter is set on each bind.
				holder.button.setTag(holder);
				holder.button
						.setOnClickListener(new RatioItemClickListener(this));
			} else {
				// Every other key ratio row hides the button, which also clears one left visible
				// by a recycled row.
				holder.button.setVisibility(View.GONE);
			}

			break;

		}

		// The same view is returned whether it was inflated or recycled. All its changes were made
		// in place through the holder.
		return convertView;
	}

}
