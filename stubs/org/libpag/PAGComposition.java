// Stand-in for the PAG renderer (not rebuilt): a composition PAGView can "play"; it holds no layers.
package org.libpag;

public class PAGComposition {
    PAGComposition() {
    }
}
