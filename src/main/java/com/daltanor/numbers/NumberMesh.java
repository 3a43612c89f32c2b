/*
 * Empty Mesh subtype shared by this package's digit and label meshes.
 */
package com.daltanor.numbers;

import com.daltanor.app.rebound.Mesh;

public class NumberMesh extends Mesh{
}
