/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.symbology.Symbol;

/** The symbols a sketch is drawn with. */
public class SketchStyle {
    private Symbol vertexSymbol, selectedVertexSymbol, midVertexSymbol, lineSymbol, fillSymbol,
            feedbackVertexSymbol, feedbackLineSymbol, feedbackFillSymbol;

    public void setVertexSymbol(Symbol symbol) {
        vertexSymbol = symbol;
    }

    public void setSelectedVertexSymbol(Symbol symbol) {
        selectedVertexSymbol = symbol;
    }

    public void setMidVertexSymbol(Symbol symbol) {
        midVertexSymbol = symbol;
    }

    public void setLineSymbol(Symbol symbol) {
        lineSymbol = symbol;
    }

    public void setFillSymbol(Symbol symbol) {
        fillSymbol = symbol;
    }

    public void setFeedbackVertexSymbol(Symbol symbol) {
        feedbackVertexSymbol = symbol;
    }

    public void setFeedbackLineSymbol(Symbol symbol) {
        feedbackLineSymbol = symbol;
    }

    public void setFeedbackFillSymbol(Symbol symbol) {
        feedbackFillSymbol = symbol;
    }
}
