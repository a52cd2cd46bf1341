/*
 * Custom view that paints a temperature reading: a large number centred in the view, a smaller
 * unit symbol at its upper right and a summary line beneath. When the temperature is 0 or below it
 * draws a single placeholder glyph instead. setTemp chooses the status text and colours from the
 * Celsius value, stores the value in the chosen unit and requests a redraw. onSizeChanged supplies
 * the size that every text size is derived from, and the unit comes from app settings when the
 * view is created.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.toolbox.ToolThemeUtil;
import com.manager.loader.ThemeLoader;
import com.manager.skin.ThemeStorage;

import base.util.AppSettings;

public class StatusTemperatureView extends View {

    private Paint textPaint = null;

    /**
     * Custom font from assets; it stays null if loading fails, and drawing then uses the default
     * typeface.
     */
    private Typeface typeface;


    private String summaryText;
    private int tempUnitColor;
    private int tempColor;

    private int summaryColor;
    private int accentColor;
    /**
     * Set by onSizeChanged. They are 0 until the view is laid out, which gives zero-size text.
     */
    private int viewWidth;
    private int viewHeight;
    private String tempUnitSymbol = "℃";
    /**
     * Value as displayed, already converted to Fahrenheit when tempUnit is 1.
     */
    private int temp = 0;
    /**
     * 0 for Celsius, 1 for Fahrenheit; setTempUnit ignores any other value.
     */
    private int tempUnit = 0;

    public StatusTemperatureView(Context context) {
        super(context);
        initView();
    }

    public StatusTemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StatusTemperatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Starts all three text colours from the same resource colour; setTemp later replaces them for
     * each range.
     */
    private void initView() {

        int iconColor = getResources().getColor(R.color.cpu_temperature_icon_color);
        summaryColor = iconColor;
        tempUnitColor = iconColor;
        tempColor = iconColor;

        accentColor = ToolThemeUtil.getThemeColor(R.color.cpu_temperature_icon_color);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        try {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "custom_light.ttf");
        } catch (Exception e) {

        }
        tempUnit = AppSettings.getTempUnitType(getContext());
        setTempUnit(tempUnit);
    }

    /**
     * Text sizes scale with view height: with a height of 90 px the number is 60 px, the unit
     * symbol 20 px and the summary about 11.5 px.
     */
    private void drawTemperature(Canvas canvas) {
        String temperatureString = "" + this.temp;
        if (!TextUtils.isEmpty(temperatureString)) {
            float textSize = viewHeight * 2 / 3.0f;
            float textSize2 = textSize / 3.0f;
            float testSize3 = textSize / 5.2f;
            if (temp > 0) {
                textPaint.setTextSize(textSize);
                textPaint.setStyle(Paint.Style.FILL);
                if (typeface != null) {
                    textPaint.setTypeface(typeface);
                }

                textPaint.setTextSize(textSize);

                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                float textMiddleY = viewHeight / 2.0f;
                int textWidth = (int) (textPaint.measureText(temperatureString));
                int textHeight = (int) Math.ceil((fontMetrics.descent - fontMetrics.ascent));

                textPaint.setTextSize(textSize2);

                fontMetrics = textPaint.getFontMetrics();
                int textHeight2 = (int) Math.ceil((fontMetrics.descent - fontMetrics.ascent));

                // The centred width covers the number at full size plus the symbol at the smaller
                // size, so the pair is centred together.
                textWidth = textWidth + (int) (textPaint.measureText(tempUnitSymbol));
                textPaint.setTextSize(textSize);
                textPaint.setColor(tempColor);

                int startX = viewWidth / 2 - textWidth / 2;
                canvas.drawText(temperatureString, startX, (textMiddleY + textHeight / 4.0f),
                        textPaint);

                textPaint.setTextSize(textSize2);
                textPaint.setColor(tempUnitColor);
                // The symbol is right-aligned to the end of that combined width, which puts it
                // just after the number, and it is raised above the number's baseline.
                canvas.drawText(tempUnitSymbol, startX + (textWidth - (int) (textPaint.measureText(tempUnitSymbol))), textMiddleY - textHeight
                        / 4.0f + textHeight2 / 3.0f, textPaint);

                textPaint.setTextSize(testSize3);
                // The summary uses the default typeface; the custom one is set again at the start
                // of the next draw.
                textPaint.setTypeface(null);
                fontMetrics = textPaint.getFontMetrics();
                int textHeight3 = (int) Math.ceil((fontMetrics.descent - fontMetrics.ascent));
                // summaryText must have been set, by setTemp or setShowTexts, before the first
                // draw with a positive temperature.
                textWidth = (int) (textPaint.measureText(summaryText));
                textPaint.setColor(summaryColor);
                canvas.drawText(summaryText, viewWidth / 2 - textWidth / 2,
                        (textMiddleY + textHeight / 2.0f) + textHeight3 / 4.0f, textPaint);
            } else {
                // For 0 or below, a single character is drawn in the custom font at height / 1.7
                // and centred like the number.
                float testSize4 = viewHeight / 1.7f;
                textPaint.setTextSize(testSize4);
                textPaint.setColor(ThemeLoader.getInstance().getColor(R.color.default_my_common_font));
                textPaint.setStyle(Paint.Style.FILL);
                if (typeface != null) {
                    textPaint.setTypeface(typeface);
                }
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                float textMiddleY = viewHeight / 2.0f;
                String iconChar = Character.toString('A');
                int textWidth = (int) (textPaint.measureText(iconChar));
                int textHeight = (int) Math.ceil((fontMetrics.descent - fontMetrics.ascent));
                canvas.drawText(iconChar, viewWidth / 2 - textWidth / 2,
                        (textMiddleY + textHeight / 4.0f), textPaint);
            }

        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTemperature(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    /**
     * Only the first argument is used, and calling with no arguments throws. The next setTemp
     * overwrites the text.
     */
    public void setShowTexts(String... showTexts) {
        summaryText = showTexts[0];
    }


    public void setSummaryColor(int summaryColor) {
        this.summaryColor = summaryColor;
    }

    /**
     * Ranges are checked on the Celsius input before any conversion: below 55 is good, 55 to 64 is
     * a warning and 65 or more is danger. Every int falls in one range, so summaryText is always
     * set. When a theme is applied, all three ranges take the warning colours from the theme.
     */
    public void setTemp(int tempVal) {

        boolean isThemeState = ThemeStorage.isThemeApplied(getContext());
        if (tempVal >= 55 && tempVal < 65) {

            if (isThemeState) {
                tempColor = ThemeLoader.getInstance().getColor(R.color.cpu_temperature_warn_color);

                summaryColor = ThemeLoader.getInstance().getColor(R.color.cpu_temperature_warn_txt_color);
                accentColor = ThemeLoader.getInstance().getColor(R.color.cpu_temperature_warn_color);
            } else {
                tempColor = ThemeLoader.getInstance().getColor(R.color.cpu_temperature_warn_color);
                summaryColor = Color.parseColor("#80F74A4E");
            }

            // In the warning and danger ranges the unit symbol takes the number's colour.
            tempUnitColor = tempColor;
            summaryText = getResources().getString(R.string.cpu_temperature_warning);

        } else if (tempVal >= 65) {

            if (isThemeState) {
                tempColor = ThemeLoader.getInstance().getColor(R.color.cpu_temperature_warn_color);

                summaryColor = ThemeLoader.getInstance().getColor(R.color.cpu_temperature_warn_txt_color);
                accentColor = ThemeLoader.getInstance().getColor(R.color.cpu_temperature_warn_color);
            } else {
                tempColor = ThemeLoader.getInstance().getColor(R.color.cpu_temperature_warn_color);
                summaryColor = Color.parseColor("#80F74A4E");
            }

            tempUnitColor = tempColor;
            summaryText = getResources().getString(R.string.cpu_temperature_danger);

        } else if (tempVal < 55) {

            if (isThemeState) {
                tempColor = ThemeLoader.getInstance().getColor(R.color.cpu_temperature_warn_color);
                tempUnitColor = tempColor;

                summaryColor = ThemeLoader.getInstance().getColor(R.color.cpu_temperature_warn_txt_color);
            } else {
                tempColor = ThemeLoader.getInstance().getColor(R.color.default_my_common_font);
                tempUnitColor = tempColor;
                summaryColor = ThemeLoader.getInstance().getColor(R.color.cpu_temperature_title_color);
            }

            summaryText = getResources().getString(R.string.cpu_temperature_good);
        }
        if (tempUnit != 0 && tempUnit == 1) { //代表格式是华氏度
            // The Fahrenheit value is truncated before 32 is added, e.g. 60 gives (int) 108.0 + 32
            // = 140, and 37 gives 66 + 32 = 98.
            this.temp = (int) ((tempVal * 9.0f / 5.0f)) + 32;
        } else {
            temp = tempVal;
        }

        // postInvalidate lets the value be set from a background thread.
        postInvalidate();
    }


    public void setTempColor(int tempColor) {
        this.tempColor = tempColor;
    }

    /**
     * Changing the unit does not convert the stored value again; the new unit takes effect at the
     * next setTemp.
     */
    public void setTempUnit(int unit) {
        if (unit == 0) {
            //摄氏度
            tempUnit = 0;
            tempUnitSymbol = "℃";
        } else if (unit == 1) {
            tempUnit = 1;
            tempUnitSymbol = "℉";
        }
    }

    public void setTempUnitColor(int tempUnitColor) {
        this.tempUnitColor = tempUnitColor;
    }
}
