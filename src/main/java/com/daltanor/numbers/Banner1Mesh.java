package com.daltanor.numbers;

/** Banner1Mesh contains the vertex and texture coordinates for the game banner.
 * 
 * 
 *
 */  

public class Banner1Mesh extends NumberMesh {
	
    float left = 0.5f;
    float top = 0.0f;

    float height = 96; 
    float width = 128.0f;
    /**
     * 128/96 makes a 1.333-by-1 quad, matching the shape of the 128x96 pixel region.
     */
    float ratio = width/height;
    /**
     * Over the 512-pixel atlas, u runs 0.5 to 0.75 and v runs 0 to 0.1875.
     */
    float tx = (width/512.0f); 
    float ty = (height/512.0f);   

 
    float vertices[] = {
		0.0f, 0.0f, 0.0f,
		ratio, 0.0f, 0.0f,
		ratio,1.0f, 0.0f,
		0.0f, 1.0f,0.0f
	};
	
	//in game we'll be drawing the banner upside down. So
	//the first texture coordinate is top left.
    float tvertices[] = { 
		left, top+ty,
		left+tx, top+ty,
		left+tx, top,
		left, top
    };
    
    float normals[] = {
        0.0f, 0.0f, 1.0f,
        0.0f, 0.0f, 1.0f,
        0.0f, 0.0f, 1.0f,
        0.0f, 0.0f, 1.0f,
		};
    
    short indices[] =
		{0, 1, 2, 0, 2, 3};
    
    public Banner1Mesh() {
    	super();
    	     
    	// Field initializers run only after super() returns, so the arrays can only be passed on
    	// here.
    	this.setVertices(vertices);
        this.setTextureVertices(tvertices);
        this.setNormals(normals);
        this.setIndices(indices);
        
        //we DON'T want to lit this, so drawing will turn off lighting
        this.isLit = false;
    }   
    

}
