package com.baidu.mapapi.map;

/**
 * Stand-in for the map SDK's style of a graphic: the colours and widths it is set to.
 */
public class Symbol {
    Color color;
    int width;
    Stroke stroke;

    public class Color {
        public int red;
        public int green;
        public int blue;
        public int alpha;

        public Color() {
        }

        public Color(int argb) {
            alpha = argb >>> 24;
            red = (argb >> 16) & 0xff;
            green = (argb >> 8) & 0xff;
            blue = argb & 0xff;
        }
    }

    public static class Stroke {
        int width;
        Color color;

        public Stroke(int width, Color color) {
            this.width = width;
            this.color = color;
        }
    }

    public void setPointSymbol(Color color) {
        this.color = color;
    }

    public void setLineSymbol(Color color, int width) {
        this.color = color;
        this.width = width;
    }

    public void setSurface(Color color, int status, int width, Stroke stroke) {
        this.color = color;
        this.width = width;
        this.stroke = stroke;
    }
}
