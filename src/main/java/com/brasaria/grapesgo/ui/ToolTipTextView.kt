/*
 * Draws a TextView shaped like a tooltip. The constructor reads the theme, arrow side, gravity and
 * offset from XML attributes. onSizeChanged builds an upward-pointing triangle at the view's
 * center, and onDraw moves that triangle onto the chosen edge by rotating and translating the
 * canvas. The arrow is filled with the theme's background color and drawn over the text.
 */
package com.brasaria.grapesgo.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.ext.dpToPx

/**
 * TextView with a tooltip background that draws an arrow on one of its sides.
 *
 * The arrow is a triangle built around the view's center; onDraw rotates and translates the
 * canvas so that the arrow ends up on the configured side, at the configured gravity and offset.
 */
class ToolTipTextView : AppCompatTextView {

  /**
   * Receives the view's id when the tooltip is tapped; it is set through the onClickListener
   * property.
   */
  interface OnClickListener {
    fun tooltipClick(viewId: Int)
  }

  companion object {

    /**
     * onDraw reads gravity only for the top side, and only GRAVITY_START is matched there; any
     * other value centers the arrow.
     */
    private const val GRAVITY_START = 0
    private const val GRAVITY_CENTER = 1
    private const val GRAVITY_END = 2

    /**
     * Theme 0 is the default; any other attribute value selects the light text color and
     * background.
     */
    private const val THEME_DARK = 0

    /**
     * These come from tttv_tip_side; a value matching none of them leaves the canvas
     * untransformed, so the arrow is drawn at the view's center.
     */
    private const val SIDE_LEFT = 0
    private const val SIDE_TOP = 1
    private const val SIDE_RIGHT = 2
    private const val SIDE_BOTTOM = 3
  }

  var onClickListener: OnClickListener? = null

  @ColorInt private val darkColor: Int
  @ColorInt private val lightColor: Int

  private val darkBg: Drawable?
  private val lightBg: Drawable?

  private val paint: Paint
  private val path: Path
  /**
   * Pixel distance a: half the arrow's base width and also the tip's height above the base.
   */
  private val arrowPointSideDp: Float
  /**
   * Distance from the left edge to the arrow tip under GRAVITY_START, before offset is added.
   */
  private val edgeGravityOffset: Float
  private val theme: Int

  private val side: Int
  private val tipGravity: Int
  private val offset: Int

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    darkColor = ContextCompat.getColor(context, R.color.text1)
    lightColor = Color.WHITE

    darkBg = ContextCompat.getDrawable(context, R.drawable.bg_tooltip_dark)
    lightBg = ContextCompat.getDrawable(context, R.drawable.bg_tooltip_light)

    paint = Paint()
    paint.style = Paint.Style.FILL
    paint.isAntiAlias = true

    path = Path()
    arrowPointSideDp = dpToPx(10f)
    edgeGravityOffset = dpToPx(24f)

    // The platform click listener forwards this view's id to the custom listener; taps do nothing
    // while that listener is null.
    setOnClickListener { onClickListener?.tooltipClick(id) }

    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolTipTextView)
    theme = typedArray.getInt(R.styleable.ToolTipTextView_tttv_theme, THEME_DARK)
    side = typedArray.getInt(R.styleable.ToolTipTextView_tttv_tip_side, SIDE_TOP)
    tipGravity = typedArray.getInt(R.styleable.ToolTipTextView_tttv_tip_gravity, GRAVITY_CENTER)
    offset = typedArray.getDimensionPixelOffset(R.styleable.ToolTipTextView_tttv_tip_offset, 0)
    typedArray.recycle()

    // The dark theme pairs light text with the dark background; onDraw fills the arrow with the
    // color the text does not use.
    setTextColor(if (theme == THEME_DARK) lightColor else darkColor)
    background = if (theme == THEME_DARK) darkBg else lightBg
  }

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    canvas ?: return

    // save and restore keep the rotation and translation from reaching any later drawing on this
    // canvas.
    canvas.save()

    when (side) {
      SIDE_LEFT -> {
        // rotate 90 counterclockwise, translate
        canvas.rotate(270f, width / 2f, height / 2f)
        // After a 270 degree turn the canvas's negative y points to the screen's left, so shifting
        // by half the width puts the base on the left edge, centered vertically.
        canvas.translate(0f, -width / 2f)
      }
      SIDE_RIGHT -> {
        // rotate 90 clockwise, translate
        canvas.rotate(90f, width / 2f, height / 2f)
        canvas.translate(0f, -width / 2f)
      }
      SIDE_BOTTOM -> {
        // rotate 180, translate
        canvas.rotate(180f, width / 2f, height / 2f)
        canvas.translate(0f, -height / 2f)
      }
      // Shifting by -height/2 moves the base up to the top edge, so the tip sticks out above the
      // view by a.
      SIDE_TOP -> {
        // default rotation and translation
        when (tipGravity) {
          // Example: width 200, edgeGravityOffset 48 and offset 0 move the triangle's center from
          // x 100 by -52, so the tip lands at x 48.
          GRAVITY_START -> {
            // move it to the left edge
            canvas.translate(-width / 2f + edgeGravityOffset + offset, -height / 2f)
          }
          else -> {
            // center horizontal translation
            canvas.translate(offset.toFloat(), -height / 2f)
          }
        }
      }
    }

    paint.color = if (theme == THEME_DARK) darkColor else lightColor

    canvas.drawPath(path, paint)
    canvas.restore()
  }

  /**
   * The path is rebuilt here because it depends on the size; until the first call it is empty and
   * nothing is drawn.
   */
  override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
    super.onSizeChanged(w, h, oldW, oldH)
    val centerX = w / 2f
    val centerY = h / 2f

    path.reset()
    // Filling closes this open path into a triangle whose base lies on the center line.
    path.moveTo(centerX - arrowPointSideDp, centerY)
    path.lineTo(centerX, centerY - arrowPointSideDp)
    path.lineTo(centerX + arrowPointSideDp, centerY)
  }
}
