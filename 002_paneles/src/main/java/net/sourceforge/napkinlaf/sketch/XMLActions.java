package net.sourceforge.napkinlaf.sketch;

/**
 * Possible actions while reading a sketch XML template
 */
enum XMLActions {
    /**
     * NO_ACTION is the state outside any element whose text is read; the other constants name
     * which value the next text content is stored into.
     */
    NO_ACTION,
    GET_TEMPLATE_TITLE,
    GET_TEMPLATE_DESCRIPTION,
    GET_TEMPLATE_CLIP_WIDTH,
    GET_TEMPLATE_CLIP_HEIGHT,
    GET_DRAW_STROKE,
    GET_DRAW_FILL,
    GET_STROKE_WEIGHT,
    GET_R_VALUE,
    GET_G_VALUE,
    GET_B_VALUE,
    GET_X_VALUE,
    GET_Y_VALUE
}
