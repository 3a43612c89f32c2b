package com.daltanor.numbers;

/**  Banner3Mesh contains the vertex and texture coordinates for the game banner.
 * 
 * 
 *
 */  

public class Banner3Mesh extends NumberMesh {
	
    float left = 0.375f;
    float top = 0.75f;

    float height = 96; 
    float width = 128.0f;
    /**
     * ratio, tx and ty must stay declared after width and height, because field initializers run
     * in textual order.
     */
    float ratio = width/height;
    /**
     * Over the 512-pixel atlas, u runs 0.375 to 0.625 and v runs 0.75 to 0.9375.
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
    
    public Banner3Mesh() {
    	super();
    	     
    	this.setVertices(vertices);
        this.setTextureVertices(tvertices);
        this.setNormals(normals);
        this.setIndices(indices);
        
        //we DON'T want to lit this, so drawing will turn off lighting
        this.isLit = false;
    }   
    

}
