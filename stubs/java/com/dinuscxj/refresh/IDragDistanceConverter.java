// Stand-in for the pull-to-refresh library: turns the finger's drag into how far the content moves.
package com.dinuscxj.refresh;

public interface IDragDistanceConverter {
    float convert(float scrollDistance, float refreshDistance);
}
